/*
 * The README's example: a Ratpack server whose Guice registry installs TieredMetricsModule, so each
 * request is counted by outcome. It listens on -Dratpack.port, 5050 when that is not set.
 */
package com.torronix.ratpack.exec;

import com.google.inject.Injector;
import com.torronix.enterprise.version.surefire.SurefireVersion;
import com.torronix.enterprise.version.surefire.VersionConstants;
import com.torronix.ratpack.metrics.tiers.RegistryBackends;
import com.torronix.ratpack.metrics.tiers.Tier;
import com.torronix.ratpack.metrics.tiers.TieredMetricsModule;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.search.Search;

import ratpack.guice.Guice;
import ratpack.http.ResponseChunks;
import ratpack.server.RatpackServer;
import ratpack.stream.Streams;

public class ExampleServer {

    public static void main(String[] args) throws Exception {
        // The Guice registry installs TieredMetricsModule, so every route below, including failing
        // ones, passes through the HandlerDecorator that the module binds.
        RatpackServer.start(server -> server
            .serverConfig(config -> config.sysProps())
            .registry(Guice.registry(bindings -> bindings.module(TieredMetricsModule.class)))
            .handlers(chain -> chain
                .get("surefire/:version", ctx -> {
                    // A token that does not parse throws IllegalArgumentException out of the
                    // handler, so the request ends in Ratpack's server error handling instead of a
                    // rendered line.
                    SurefireVersion version = SurefireVersion.parse(ctx.getPathTokens().get("version"));
                    // Renders the parsed text unchanged, followed by the plugin class chosen for
                    // that version.
                    ctx.render(version + " " + version.pluginClassName() + "\n");
                })
                // bindExec brings the response's request and cancel calls back into this execution.
                .get("surefire", ctx -> ctx.render(ResponseChunks.stringChunks(Streams.bindExec(
                    new BlockingPublisher<>(Streams.publish(VersionConstants.ALL_VERSIONS).map(version -> version + "\n"))))))
                .get("outcomes", ctx -> {
                    StringBuilder counts = new StringBuilder();
                    // RegistryBackends is a Guice singleton and create reuses the backend per
                    // tier, so this reads the same supervisory registry the decorator recorded
                    // into, not a fresh one.
                    for (Counter counter : Search.in(ctx.get(Injector.class).getInstance(RegistryBackends.class)
                            .create(Tier.SUPERVISORY)).tagKeys("outcome").counters()) {
                        // Prints each outcome tag value with its count cast to long, because
                        // counters hold doubles.
                        counts.append(counter.getId().getTag("outcome")).append(' ').append((long) counter.count()).append('\n');
                    }
                    ctx.render(counts.toString());
                })));
    }
}
