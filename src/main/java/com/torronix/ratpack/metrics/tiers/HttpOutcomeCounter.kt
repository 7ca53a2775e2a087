package com.torronix.ratpack.metrics.tiers

import com.google.inject.Inject

import io.micrometer.core.instrument.Counter

import jakarta.inject.Singleton

import ratpack.handling.Handler
import ratpack.handling.HandlerDecorator
import ratpack.handling.Handlers
import ratpack.handling.RequestOutcome
import ratpack.registry.Registry

/**
 * Counts completed HTTP requests by response outcome (`SUCCESS`, `SERVER_ERROR`,
 * ...), recorded when the request closes from the final response status code.
 * A lower-cardinality companion to the `http.server.requests` timer that carries
 * `outcome` only; it backs the server-error-ratio supervisory SLI and is
 * registered on the supervisory tier without the diagnostic tier.
 */
@Singleton
internal class HttpOutcomeCounter @Inject constructor(registries: TieredMeterRegistries) : HandlerDecorator {
    private val outcomeCounter = Counter
        .builder("develocity.http.requests")
        .description("Counts HTTP server responses by outcome (SUCCESS, SERVER_ERROR, ...). Lower-cardinality companion to the http.server.requests timer, carrying outcome only; backs the server-error-ratio supervisory SLI. Unit: requests (count).")
        .withRegistry(registries.registryForExcludingDiagnostic(Tier.SUPERVISORY))

    override fun decorate(ratpackRegistry: Registry, rest: Handler): Handler {
        // The outcome handler runs ahead of rest in the chain, so every request that reaches rest
        // is counted.
        return Handlers.chain(
            Handler { context ->
                context.onClose { recordOutcome(it) }
                context.next()
            },
            rest
        )
    }

    private fun recordOutcome(outcome: RequestOutcome) {
        // The meter name is fixed and only the outcome tag varies, giving one counter per status
        // class.
        outcomeCounter.withTag("outcome", HttpStatusClass.fromCode(outcome.response.status.code).toString()).increment()
    }
}
