package et8;

import kotlinx.coroutines.Dispatchers;

import ot8.c_2;

/** Stand-in for kotlinx.coroutines.Dispatchers: a is the default dispatcher. */
public final class f1_2 {
    public static final c_2 a = new c_2(Dispatchers.getDefault());

    private f1_2() {
    }
}
