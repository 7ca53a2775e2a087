/*
 * Wraps a Reactive Streams publisher so that subscribing, requesting and cancelling upstream all
 * run on a Ratpack blocking thread. subscribe relays every signal from upstream to the caller's
 * subscriber unchanged, and wraps the upstream subscription so each request and cancel is again
 * routed through runBlocking. Two flags shared by the lambdas track whether the downstream already
 * got onSubscribe and whether it cancelled, which decides how a failure thrown during upstream
 * subscription is reported.
 */
package com.torronix.ratpack.exec;

import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.Blocking;
import ratpack.exec.Execution;

class BlockingPublisher<T> implements Publisher<T> {

    private final Publisher<T> upstream;

    BlockingPublisher(Publisher<T> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void subscribe(Subscriber<? super T> subscriber) {
        // Set once upstream calls onSubscribe and checked in the catch block, so the downstream
        // never receives onSubscribe twice.
        AtomicBoolean subscribedDownstream = new AtomicBoolean();
        AtomicBoolean cancelled = new AtomicBoolean();

        runBlocking(() -> {
            try {
                upstream.subscribe(new Subscriber<T>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        subscribedDownstream.set(true); // indicates that downstream has received onSubscribe
                        subscriber.onSubscribe(new Subscription() {
                            @Override
                            public void request(long n) {
                                runBlocking(() -> subscription.request(n));
                            }

                            @Override
                            public void cancel() {
                                cancelled.set(true); // indicates that errors shouldn't be emitted downstream
                                runBlocking(subscription::cancel);
                            }
                        });
                    }

                    @Override
                    public void onNext(T t) {
                        subscriber.onNext(t);
                    }

                    @Override
                    public void onError(Throwable t) {
                        subscriber.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        subscriber.onComplete();
                    }
                });
            } catch (Throwable e) {
                if (!subscribedDownstream.get()) {
                    // Reactive Streams spec requires that onSubscribe is called first
                    subscriber.onSubscribe(new Subscription() {
                        @Override
                        public void request(long n) {
                        }

                        @Override
                        public void cancel() {
                            cancelled.set(true);
                        }
                    });
                }
                // After a cancel, through either the real or the placeholder subscription, the
                // caught error is dropped instead of delivered.
                if (!cancelled.get()) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Runs inline when already on a blocking thread, avoiding a second hop; otherwise action::run
     * adapts the Runnable to the block that Blocking.exec expects.
     */
    static void runBlocking(Runnable action) {
        if (Execution.isBlockingThread()) {
            action.run();
        } else {
            Blocking.exec(action::run);
        }
    }
}
