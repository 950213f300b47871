/*
 * Groups two unchecked exceptions for locator creation, NotFoundException and FailedException, in
 * a holder that cannot be instantiated. Neither exception carries a message or a cause.
 */
package app.errors;

/** Failures of a service locator. */
public final class LocatorError {
    private LocatorError() {
    }

    public static final class Creation {
        private Creation() {
        }

        public static final class NotFoundException extends RuntimeException {
        }

        public static final class FailedException extends RuntimeException {
        }
    }
}
