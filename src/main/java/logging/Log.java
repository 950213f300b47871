/*
 * Holds one shared Logger, created when Log loads.
 */
package logging;

/** The app's log. */
public final class Log {
    public static final Logger logger = new Logger();

    private Log() {
    }

    public static final class Logger {
    }
}
