/*
 * Pairs a CustomSplashRepository with a coroutine scope for its work. The provider builds one
 * manager per create call from the given context.
 */
package app.customsplash.job;

import android.content.Context;

import component.ComponentProvider;

import jp.quatenex.line.androia.customsplash.CustomSplashRepository;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class CustomSplashManager {
    public static final CustomSplashManagerProvider PROVIDER = new CustomSplashManagerProvider();
    public final CoroutineScope scope;
    public final CustomSplashRepository repository;

    public static final class CustomSplashManagerProvider extends ComponentProvider {
        @Override
        public final Object create(Context context) {
            // Each create constructs a fresh repository bound to the context it is passed.
            return new CustomSplashManager(new CustomSplashRepository(context));
        }
    }

    public CustomSplashManager(CustomSplashRepository customSplashRepository) {
        this.repository = customSplashRepository;
        // The IO dispatcher runs blocking disk and network work off the main thread.
        CoroutineDispatcher scheduler = Dispatchers.getIO();
        // Passing null gives a supervisor job with no parent, so the scope is not cancelled with
        // an outer job, and one failing child does not cancel its siblings.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        scope = CoroutineScopeKt.CoroutineScope(scheduler.plus(job));
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        new CustomSplashExceptionHandler(key);
    }
}
