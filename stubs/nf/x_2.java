package nf;

import app.work.OneTimeWorkRequest;

/** Stand-in for the WorkManager library's OneTimeWorkRequest under its obfuscated name; it is app.work's request. */
public final class x_2 extends OneTimeWorkRequest implements h0_2 {
    x_2(Class<?> workerClass, vf.f0_2 spec) {
        super(workerClass);
        // Only the input data is copied from the spec, whereas WorkManager's request keeps the
        // whole work spec.
        inputData.putAll(spec.e.values);
    }

    /** OneTimeWorkRequest.Builder. */
    public static final class a_2 extends h0_2.a_2 {
        private final Class<?> workerClass;

        public a_2(Class<?> workerClass) {
            this.workerClass = workerClass;
        }

        @Override
        public x_2 b() {
            return new x_2(workerClass, c);
        }
    }
}
