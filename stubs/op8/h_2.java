package op8;

import kotlin.coroutines.CoroutineContext;

/** Stand-in for kotlin.coroutines.CoroutineContext: a_2.a_3.c is Element's plus. */
public final class h_2 {
    private h_2() {
    }

    public static final class a_2 {
        private a_2() {
        }

        public static final class a_3 {
            private a_3() {
            }

            public static CoroutineContext c(CoroutineContext.Element element, CoroutineContext context) {
                return element.plus(context);
            }
        }
    }
}
