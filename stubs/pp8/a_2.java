package pp8;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** The coroutines library's intrinsics under their obfuscated name. */
public final class a_2 {
    public static final Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

    private a_2() {
    }
}
