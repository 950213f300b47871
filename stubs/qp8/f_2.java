package qp8;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The coroutines library's DebugMetadata annotation under its obfuscated name. */
@Retention(RetentionPolicy.RUNTIME)
public @interface f_2 {
    String c() default "";

    String f() default "";

    int[] l() default {};

    String m() default "";

    int v() default 1;
}
