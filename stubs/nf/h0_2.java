package nf;

/** Stand-in for the WorkManager library's WorkRequest under its obfuscated name. */
public interface h0_2 {
    /** WorkRequest.Builder: the work spec being built. */
    abstract class a_2 {
        public final vf.f0_2 c = new vf.f0_2();

        public abstract h0_2 b();
    }
}
