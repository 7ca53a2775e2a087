/*
 * Checks TieredMeterRegistries against its own RegistryBackends, reading meters straight from the
 * backends. It expects registryFor(SUPERVISORY) to return the same composite as
 * registryFor(DIAGNOSTIC, SUPERVISORY), writing to both backends. It also expects
 * registryForExcludingDiagnostic to write to the supervisory backend only and to reject
 * DIAGNOSTIC, and a meter name to be refused on a second tier set.
 */
package com.torronix.ratpack.metrics.tiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.micrometer.core.instrument.MeterRegistry;

import org.junit.jupiter.api.Test;

class TieredMeterRegistriesTest {

    /**
     * JUnit makes a new instance per test by default, so each test gets fresh backends and no
     * meters carry over.
     */
    private final RegistryBackends backends = new RegistryBackends();
    private final TieredMeterRegistries registries = new TieredMeterRegistries(backends);

    @Test
    void fansOutToEachDeclaredTiersBackend() {
        MeterRegistry withDiagnostic = registries.registryFor(Tier.SUPERVISORY);
        // The same object comes back for SUPERVISORY alone and for DIAGNOSTIC plus SUPERVISORY, so
        // the expected composite includes the diagnostic tier.
        assertSame(withDiagnostic, registries.registryFor(Tier.DIAGNOSTIC, Tier.SUPERVISORY));
        withDiagnostic.counter("both").increment();
        registries.registryForExcludingDiagnostic(Tier.SUPERVISORY).counter("supervisory").increment();

        // get throws when the meter is missing while find returns null, which lets the last check
        // assert absence.
        assertEquals(1, backends.create(Tier.SUPERVISORY).get("both").counter().count());
        assertEquals(1, backends.create(Tier.DIAGNOSTIC).get("both").counter().count());
        assertNotNull(backends.create(Tier.SUPERVISORY).find("supervisory").counter());
        assertNull(backends.create(Tier.DIAGNOSTIC).find("supervisory").counter());
    }

    @Test
    void refusesDiagnosticWhenExcludingIt() {
        // DIAGNOSTIC is expected to be refused whether it is passed alone or among other tiers.
        assertThrows(IllegalArgumentException.class, () -> registries.registryForExcludingDiagnostic(Tier.DIAGNOSTIC));
        assertThrows(IllegalArgumentException.class,
            () -> registries.registryForExcludingDiagnostic(Tier.SUPERVISORY, Tier.DIAGNOSTIC));
    }

    @Test
    void rejectsOneMeterNameOnTwoTierSets() {
        // Two tag values under one name on the same tier set are allowed; the same name through
        // the excluding variant, a different tier set, is expected to throw IllegalStateException.
        registries.registryFor(Tier.SUPERVISORY).counter("requests", "outcome", "SUCCESS");
        registries.registryFor(Tier.SUPERVISORY).counter("requests", "outcome", "SERVER_ERROR");
        assertThrows(IllegalStateException.class,
            () -> registries.registryForExcludingDiagnostic(Tier.SUPERVISORY).counter("requests"));
    }
}
