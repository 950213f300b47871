/*
 * An interrupt, which runBlocking clears, is set again and rethrown as CancellationException.
 */
package app.async;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Stand-in name for kotlinx-coroutines' runBlocking (BuildersKt), for Java callers that do not
 * handle its InterruptedException; hands on to it, an interrupt ending the wait as a cancellation.
 */
public final class BlockingBuilders {
    private BlockingBuilders() {
    }

    public static <T> T runBlocking(Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new CancellationException("interrupted");
        }
    }
}
