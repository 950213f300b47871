/*
 * Groups two unchecked exception types for provider creation; neither declares a message or cause
 * of its own.
 */
package errors;

/** Failures of a component provider. */
public final class ProviderErrors {
    private ProviderErrors() {
    }

    public static final class Creation {
        private Creation() {
        }

        public static final class Failed extends RuntimeException {
        }

        public static final class Interrupted extends RuntimeException {
        }
    }
}
