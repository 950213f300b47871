package ht8;

import kotlinx.coroutines.flow.Flow;

/** Stand-in for a flow holder of the coroutines library (obfuscated name): keeps in a the kotlinx-coroutines flow it hands on. */
public final class q2_2 {
    public final Flow a;

    public q2_2(Flow a) {
        this.a = a;
    }
}
