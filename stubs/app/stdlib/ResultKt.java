package app.stdlib;

/** Stand-in name for kotlin's ResultKt; hands on to it. */
public final class ResultKt {
    private ResultKt() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
