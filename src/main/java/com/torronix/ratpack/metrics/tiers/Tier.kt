package com.torronix.ratpack.metrics.tiers

/**
 * The tiers a meter can be declared on; each has its own backend registry in [RegistryBackends].
 */
internal enum class Tier {
    SUPERVISORY,
    DIAGNOSTIC,
}
