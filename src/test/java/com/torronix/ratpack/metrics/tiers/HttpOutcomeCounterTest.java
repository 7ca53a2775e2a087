/*
 * Starts an embedded Ratpack app with TieredMetricsModule and sends one request each to a
 * succeeding route, a throwing route and an unknown path. It then reads the counters from the
 * RegistryBackends singleton. It expects one counter per outcome on the supervisory backend, each
 * at 1, and no outcome meter on the diagnostic backend.
 */
package com.torronix.ratpack.metrics.tiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.inject.Injector;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.search.RequiredSearch;
import io.micrometer.core.instrument.search.Search;

import org.junit.jupiter.api.Test;

import ratpack.guice.Guice;
import ratpack.test.embed.EmbeddedApp;
import ratpack.test.http.TestHttpClient;

class HttpOutcomeCounterTest {

    @Test
    void countsEachClosedRequestByOutcomeOnTheSupervisoryTierOnly() throws Exception {
        try (EmbeddedApp app = EmbeddedApp.of(server -> server
            .registry(Guice.registry(bindings -> bindings.module(TieredMetricsModule.class)))
            .handlers(chain -> chain
                .get("ok", ctx -> ctx.render("ok"))
                .get("fail", ctx -> {
                    throw new IllegalStateException("fail");
                })))) {
            TestHttpClient client = app.getHttpClient();
            // The three requests give three status classes: 200 SUCCESS, 500 SERVER_ERROR from the
            // thrown exception, and 404 CLIENT_ERROR from the unmatched path.
            assertEquals(200, client.get("ok").getStatusCode());
            assertEquals(500, client.get("fail").getStatusCode());
            assertEquals(404, client.get("missing").getStatusCode());

            // Taken from the app's Guice Injector so it is the same singleton the decorator
            // records into; a new RegistryBackends would be empty.
            RegistryBackends backends = app.getServer().getRegistry().get().get(Injector.class).getInstance(RegistryBackends.class);
            MeterRegistry supervisory = backends.create(Tier.SUPERVISORY);
            // An outcome is recorded once its response is written, which may be just after the client read it.
            for (int wait = 0; wait < 500 && Search.in(supervisory).tagKeys("outcome").counters().stream().mapToDouble(Counter::count).sum() < 3; wait++) {
                // Polls up to 500 times at 10 ms, about five seconds, until the counts sum to 3;
                // if time runs out, the assertions below report which outcome is short.
                Thread.sleep(10);
            }
            for (String outcome : new String[] {"SUCCESS", "SERVER_ERROR", "CLIENT_ERROR"}) {
                // RequiredSearch throws when the tagged counter is missing, so a missing outcome
                // fails with its name rather than with a null.
                assertEquals(1, RequiredSearch.in(supervisory).tag("outcome", outcome).counter().count(), outcome);
            }
            // create makes the diagnostic backend if it is absent, so this needs no earlier use;
            // null means no outcome meter reached that tier.
            assertNull(Search.in(backends.create(Tier.DIAGNOSTIC)).tagKeys("outcome").meter());
        }
    }
}
