package com.torronix.ratpack.metrics.tiers

import com.google.inject.Inject
import com.google.inject.Singleton

import io.micrometer.core.instrument.MeterRegistry
import io.micrometer.core.instrument.simple.SimpleMeterRegistry

import java.util.concurrent.ConcurrentHashMap

/**
 * Holds one backend [MeterRegistry] per [Tier], made on first use, so every tiered composite that
 * includes a tier fans out to that same backend. No exporter is named, so each backend is a
 * [SimpleMeterRegistry].
 */
@Singleton
internal class RegistryBackends @Inject constructor() {
    private val backendsByTier = ConcurrentHashMap<Tier, MeterRegistry>()

    fun create(tier: Tier): MeterRegistry = backendsByTier.computeIfAbsent(tier) { SimpleMeterRegistry() }
}
