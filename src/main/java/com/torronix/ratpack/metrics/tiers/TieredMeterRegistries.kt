package com.torronix.ratpack.metrics.tiers

import com.google.inject.Inject
import com.google.inject.Singleton

import io.micrometer.core.instrument.Meter
import io.micrometer.core.instrument.MeterRegistry
import io.micrometer.core.instrument.composite.CompositeMeterRegistry
import io.micrometer.core.instrument.config.MeterFilter
import io.micrometer.core.instrument.config.MeterFilterReply

import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap

import org.slf4j.LoggerFactory

/**
 * Resolves backend-exposed [MeterRegistry]s for a meter's tier declaration.
 * Tiered registries are composites over the backend registry of each declared
 * tier, via [RegistryBackends.create]. Registries are created once per
 * tier declaration and cached for the lifetime of this bean.
 *
 * A meter may not be registered with two different tier declarations. Each
 * call site is correct in isolation; this common resolver is what stops two
 * sites from declaring the same meter owned by different tiers. Violations throw
 * when assertions are enabled, and are logged as an error otherwise.
 */
@Singleton
internal class TieredMeterRegistries @Inject constructor(
    private val backends: RegistryBackends
) {
    /**
     * Keyed by meter name alone, so the same name with different tags must still keep a single
     * tier declaration.
     */
    private val tiersByMeterName = ConcurrentHashMap<String, Set<Tier>>()
    private val registriesByTiers = ConcurrentHashMap<Set<Tier>, MeterRegistry>()

    // True when the JVM runs with assertions enabled for this class.
    @Suppress("KotlinConstantConditions")
    private val assertionsEnabled = javaClass.desiredAssertionStatus()

    // The DIAGNOSTIC tier is always added to the requested tiers.
    fun registryFor(tier: Tier, vararg tiers: Tier): MeterRegistry =
        getOrCreateRegistry(tierSet(tier, tiers, true))

    fun registryForExcludingDiagnostic(tier: Tier, vararg tiers: Tier): MeterRegistry {
        // A DIAGNOSTIC argument would contradict the exclusion, so it is rejected with
        // IllegalArgumentException.
        require(tier != Tier.DIAGNOSTIC && Tier.DIAGNOSTIC !in tiers) {
            "registryForExcludingDiagnostic cannot target the DIAGNOSTIC tier; use registryFor instead"
        }
        return getOrCreateRegistry(tierSet(tier, tiers, false))
    }

    private fun tierSet(tier: Tier, tiers: Array<out Tier>, includeDiagnostic: Boolean): Set<Tier> {
        // EnumSet removes duplicates and ignores argument order, so (SUPERVISORY, DIAGNOSTIC) and
        // (DIAGNOSTIC, SUPERVISORY) resolve to the same cached registry.
        val set = EnumSet.of(tier, *tiers)
        if (includeDiagnostic) {
            set.add(Tier.DIAGNOSTIC)
        }
        return set
    }

    private fun getOrCreateRegistry(tiers: Set<Tier>) = registriesByTiers.computeIfAbsent(tiers) { createCompositeRegistry(it) }

    private fun createCompositeRegistry(tiers: Set<Tier>): MeterRegistry {
        val composite = CompositeMeterRegistry()
        // The filter sees each meter registered through this composite, whichever backend tiers it
        // fans out to.
        composite.config().meterFilter(conflictDetectingFilter(tiers))
        for (tier in tiers) {
            composite.add(backends.create(tier))
        }
        return composite
    }

    private fun conflictDetectingFilter(tiers: Set<Tier>) = object : MeterFilter {
        override fun accept(id: Meter.Id): MeterFilterReply {
            // The first declaration wins; registering again with an equal tier set is not a
            // conflict.
            val previous = tiersByMeterName.putIfAbsent(id.name, tiers)
            if (previous != null && previous != tiers) {
                val message = "Meter '${id.name}' was first registered with tiers $previous; " +
                    "conflicting re-registration with $tiers"
                if (assertionsEnabled) {
                    // The exception propagates out of the call that registers the meter.
                    throw IllegalStateException(message)
                } else {
                    logger.error(message)
                }
            }
            // Never denies, so a conflicting meter is still registered after being reported.
            return MeterFilterReply.NEUTRAL
        }
    }

    private companion object {
        private val logger = LoggerFactory.getLogger(TieredMeterRegistries::class.java)
    }
}
