/*
 * One stateless instance, made when the class loads; provide always returns that same object.
 */
package app.chatdata;

/** The credentials the square message store runs with. */
public final class SquareCredentials {
    private static final SquareCredentials INSTANCE = new SquareCredentials();

    public static SquareCredentials provide() {
        return INSTANCE;
    }
}
