/*
 * The private constructor leaves Success and Failure as the only kinds, so a result that is not
 * one is the other. A Failure always holds a TException, while a Success may hold null.
 */
package talkclient;

import org.apache.thrift.TException;

/** The outcome of a call to the talk server: its value, or the exception that ended it. */
public abstract class CallResult<T> {
    private CallResult() {
    }

    public static final class Success<T> extends CallResult<T> {
        public final T value;

        public Success(T value) {
            this.value = value;
        }
    }

    public static final class Failure<T> extends CallResult<T> {
        public final TException exception;

        public Failure(TException exception) {
            this.exception = exception;
        }
    }
}
