package vf;

/** Stand-in for the WorkManager library's WorkSpec under its obfuscated name: input data and expedited settings of a request. */
public final class f0_2 {
    public androidx.work.b_2 e = new androidx.work.b_2.a_2().a();
    public boolean q;
    public nf.c0_2 r;
}
