/*
 * Runs BlockingPublisher inside a Ratpack ExecHarness execution with hand-written upstream
 * publishers, and records every subscriber signal and every upstream call into one shared events
 * list. The first test expects subscribe, request and cancel to reach the upstream on blocking
 * threads, while the subscriber's signals arrive in order. The second checks how a throwing
 * subscribe is reported, with and without a cancel from onSubscribe. runSingle returns only after
 * the execution finishes, so the list is complete when it is asserted.
 */
package com.torronix.ratpack.exec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.Execution;
import ratpack.exec.Promise;
import ratpack.test.exec.ExecHarness;

class BlockingPublisherTest {

    /**
     * A CopyOnWriteArrayList, because entries are added from blocking threads as well as compute
     * threads.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /** Records each signal it gets; cancels at once when asked to, else keeps the subscription. */
    private final class Recorder implements Subscriber<String> {
        private final boolean cancelOnSubscribe;
        /**
         * Kept so the test body can call request and cancel after subscribe has returned.
         */
        Subscription subscription;

        Recorder(boolean cancelOnSubscribe) {
            this.cancelOnSubscribe = cancelOnSubscribe;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            events.add("onSubscribe");
            this.subscription = subscription;
            // Cancelling inside onSubscribe lets the failure test check that a later error is not
            // delivered.
            if (cancelOnSubscribe) {
                subscription.cancel();
            }
        }

        @Override
        public void onNext(String item) {
            events.add("onNext " + item);
        }

        @Override
        public void onError(Throwable error) {
            events.add("onError " + error.getMessage());
        }

        @Override
        public void onComplete() {
            events.add("onComplete");
        }
    }

    private void upstreamCall(String call) {
        // Each entry is tagged with the kind of thread it ran on, so the expected list shows where
        // every upstream call ran.
        events.add(call + (Execution.isBlockingThread() ? " on blocking" : " on compute"));
    }

    @Test
    void runsUpstreamWorkOnBlockingThreadsAndRelaysEverySignal() throws Exception {
        // This upstream answers any request with one item and then completion, whatever n is, and
        // only logs cancel.
        Publisher<String> upstream = subscriber -> {
            upstreamCall("subscribe");
            subscriber.onSubscribe(new Subscription() {
                @Override
                public void request(long n) {
                    upstreamCall("request");
                    subscriber.onNext("a");
                    subscriber.onComplete();
                }

                @Override
                public void cancel() {
                    upstreamCall("cancel");
                }
            });
        };
        Recorder recorder = new Recorder(false);
        ExecHarness.runSingle(execution -> {
            new BlockingPublisher<>(upstream).subscribe(recorder);
            // Request and cancel come from later promise steps of the same execution, after
            // subscribe has set the subscription; the expected list shows the cancel still reaches
            // upstream after onComplete.
            Promise.value(1).then(ignored -> recorder.subscription.request(1));
            Promise.value(2).then(ignored -> recorder.subscription.cancel());
        });
        assertEquals(List.of("subscribe on blocking", "onSubscribe", "request on blocking", "onNext a", "onComplete",
            "cancel on blocking"), events);
    }

    @Test
    void reportsASubscribeFailureAfterOneOnSubscribeUnlessCancelled() throws Exception {
        // One upstream throws before signalling anything, the other throws after its own
        // onSubscribe. In both cases the subscriber is expected to see exactly one onSubscribe and
        // then onError, so an onSubscribe is supplied when upstream gave none and is not repeated
        // when it did.
        Publisher<String> throwsAtOnce = subscriber -> {
            throw new IllegalStateException("boom");
        };
        Publisher<String> throwsAfterOnSubscribe = subscriber -> {
            subscriber.onSubscribe(new Subscription() {
                @Override
                public void request(long n) {
                }

                @Override
                public void cancel() {
                }
            });
            throw new IllegalStateException("late boom");
        };
        assertEquals(List.of("onSubscribe", "onError boom"), run(throwsAtOnce, false));
        assertEquals(List.of("onSubscribe", "onError late boom"), run(throwsAfterOnSubscribe, false));
        // When the subscriber cancels in onSubscribe, the error is expected to be dropped, leaving
        // only onSubscribe.
        assertEquals(List.of("onSubscribe"), run(throwsAtOnce, true));
        assertEquals(List.of("onSubscribe"), run(throwsAfterOnSubscribe, true));
    }

    private List<String> run(Publisher<String> upstream, boolean cancelOnSubscribe) throws Exception {
        // Clearing the shared list makes each call return only its own events, and List.copyOf
        // takes a snapshot before the next run clears the list again.
        events.clear();
        ExecHarness.runSingle(execution -> new BlockingPublisher<>(upstream).subscribe(new Recorder(cancelOnSubscribe)));
        return List.copyOf(events);
    }
}
