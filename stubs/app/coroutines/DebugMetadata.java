package app.coroutines;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in name for kotlin's DebugMetadata: the source of a coroutine class, as debug text. */
@Retention(RetentionPolicy.RUNTIME)
public @interface DebugMetadata {
    String c();

    String f();

    int[] l();

    String m();

    int v();
}
