package ot8;

import kotlinx.coroutines.Dispatchers;

/** Stand-in for kotlinx.coroutines' IO scheduler: c is the IO dispatcher. */
public final class b_2 extends c_2 {
    public static final b_2 c = new b_2();

    private b_2() {
        super(Dispatchers.getIO());
    }
}
