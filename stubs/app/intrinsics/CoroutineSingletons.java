package app.intrinsics;

/** Stand-in name for kotlin's CoroutineSingletons; the marker suspend calls return is kotlin's own. */
public enum CoroutineSingletons {
    COROUTINE_SUSPENDED
}
