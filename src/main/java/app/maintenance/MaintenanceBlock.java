/*
 * Runs MaintenanceService.refresh as a two-argument suspend lambda, written as an explicit state
 * machine. invoke makes a fresh copy through create and starts it, and invokeSuspend steps on
 * label. It returns the suspended marker while refresh suspends and Unit once refresh completes.
 */
package app.maintenance;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Coroutine body that refreshes the maintenance notice through the given service. */
public final class MaintenanceBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MaintenanceService service;
    /**
     * 0 before the first step and 1 once refresh has been started. Any other value means the
     * coroutine was resumed without being started.
     */
    public int label;

    public MaintenanceBlock(final MaintenanceService service, final Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        // A new instance per call means each run starts at label 0 with its own state, and the
        // receiver value is ignored.
        return (Continuation<Unit>) (Continuation) new MaintenanceBlock(this.service, continuation);
    }

    @Override
    public final Object invoke(final Object receiver, final Object continuation) {
        // Starts the copy with Unit as the initial result, which the case 0 check passes.
        return ((MaintenanceBlock) (Object) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // Set before refresh is called, so a resume after suspension goes to case 1 and
                // does not call refresh a second time.
                this.label = 1;
                if (this.service.refresh(this) == suspended) {
                    return suspended;
                }
                break;
            }
            case 1: {
                // On resume, a refresh that failed is rethrown here instead of completing with
                // Unit.
                ResultKt.throwOnFailure(result);
                break;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
