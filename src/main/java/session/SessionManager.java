/*
 * The single instance is made when the class loads, and getInstance always returns it.
 */
package session;

/** The user's session, one per process. */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
