package com.torronix.ratpack.metrics.tiers

import com.google.inject.AbstractModule
import com.google.inject.multibindings.Multibinder

import ratpack.handling.HandlerDecorator

/**
 * Installs the tiered metrics into a Ratpack app's Guice registry: binds [HttpOutcomeCounter] into
 * the [HandlerDecorator] set, so every request the app serves is counted by outcome.
 */
class TieredMetricsModule : AbstractModule() {
    override fun configure() {
        Multibinder.newSetBinder(binder(), HandlerDecorator::class.java).addBinding().to(HttpOutcomeCounter::class.java)
    }
}
