/*
 * A coroutine context element that receives failures no coroutine of the custom splash caught and
 * only logs them as warnings under the CustomSplash tag. It does not rethrow them.
 */
package app.customsplash.job;

import android.util.Log;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

/** Logs a failure of the custom splash's background work. */
public final class CustomSplashExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * The given key is the one the element is found under in a coroutine context.
     */
    public CustomSplashExceptionHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Log.w("CustomSplash", "custom splash work failed", exception);
    }
}
