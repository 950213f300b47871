package talkclient;

import org.apache.thrift.l_2;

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
        public final l_2 exception;

        public Failure(l_2 exception) {
            this.exception = exception;
        }
    }
}
