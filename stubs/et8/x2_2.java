package et8;

import kotlinx.coroutines.JobImpl;

/**
 * Stand-in for kotlinx.coroutines' supervisor job: a job whose children fail without cancelling it
 * or each other.
 */
public final class x2_2 extends JobImpl {
    x2_2() {
        super(null);
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }
}
