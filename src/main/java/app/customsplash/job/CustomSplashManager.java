package app.customsplash.job;

import android.content.Context;

import component.ComponentProvider;

import et8.f1_2;
import et8.n0_2;
import et8.x2_2;
import et8.y2_2;

import jp.quatenex.line.androia.customsplash.CustomSplashRepository;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

public final class CustomSplashManager {
    public static final CustomSplashManagerProvider PROVIDER = new CustomSplashManagerProvider();
    public final CoroutineScope scope;
    public final CustomSplashRepository repository;

    public static final class CustomSplashManagerProvider extends ComponentProvider {
        @Override
        public final Object create(Context context) {
            // Every create builds a new repository from the given context and a new manager around
            // it.
            return new CustomSplashManager(new CustomSplashRepository(context));
        }
    }

    public CustomSplashManager(CustomSplashRepository customSplashRepository) {
        this.repository = customSplashRepository;
        ot8.c_2 dispatcher = f1_2.a;
        ot8.b_2 scheduler = ot8.b_2.c;
        x2_2 job = y2_2.a();
        // The scope is assembled once here from the scheduler and a new job, then kept for the
        // manager's lifetime.
        kt8.e_2 contextScope = n0_2.a(op8.h_2.a_2.a_3.c(scheduler, job));
        scope = contextScope;
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        new CustomSplashExceptionHandler(key);
    }
}
