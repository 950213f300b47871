package app.async;

import app.functions.Function2;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

/** Stand-in name for kotlinx-coroutines' runBlocking (BuildersKt); hands on to it. */
public final class BlockingBuilders {
    private BlockingBuilders() {
    }

    public static Object runBlocking(Function2 block) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, CoroutineScopes.body(block));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new CancellationException("interrupted");
        }
    }
}
