package app.stdlib;

/** Stand-in name for kotlin's Unit (final there, so not a subclass): the one "no value" result. */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }
}
