package app.functions;

/** Stand-in name for kotlin's Function2; an alias of it. */
public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
