/*
 * Handles the server's notice that a profile of the account changed. An operation with param3
 * takes the multi-profile path, which fetches that profile's name and then keeps it in, or removes
 * it from, the local name map. Otherwise the default-profile path fetches the account's profile,
 * only when param1 lists the ID attribute, and passes its userId to the local profile. Both paths
 * are suspending state machines, and they return ReceivedOperations.failed's result when the
 * server call does not succeed.
 */
package app.talk.operation;

import java.util.Arrays;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import processor.OperationProcessor;
import processor.ProcessContext;
import profile.LocalProfile;
import profileupdate.ProfileAttribute;
import profileupdate.ProfileUpdate;
import talkclient.CallResult;
import talkclient.TalkClient;
import talkservice.FetchReason;
import talkservice.Operation;
import talkservice.OperationType;
import talkservice.Profile;

/** UPDATE_PROFILE: fetches the multi-profile of param3, or the default one (changed attributes in param1). */
public final class UpdateProfileProcessor extends OperationProcessor {
    private final LocalProfile localProfile;

    public UpdateProfileProcessor(LocalProfile localProfile) {
        super(OperationType.UPDATE_PROFILE);
        this.localProfile = localProfile;
    }

    @Override
    public Object process(ProcessContext context, Operation operation, Continuation<? super Result> continuation) {
        // param1 is split on commas and each entry is compared without trimming: "X,ID" leads to a
        // fetch, while "X, ID" and null do not.
        return operation.param3 != null ? handleOperationForMultiProfile(operation, (ContinuationImpl) continuation)
                : handleOperationForDefaultProfile(operation, operation.param1 != null
                        && Arrays.asList(operation.param1.split(",")).contains(ProfileAttribute.ID.name()), continuation);
    }

    /** Fetches the account's profile into the local one when an attribute kept here changed. */
    public final Object handleOperationForDefaultProfile(Operation operation, boolean keptAttributeChanged, Continuation<?> continuation) {
        HandleDefaultProfileContinuation x;
        // A flagged frame of this method resumes at its saved label; any other continuation is
        // wrapped in a new frame that starts at 0.
        if (continuation instanceof HandleDefaultProfileContinuation && (((HandleDefaultProfileContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (HandleDefaultProfileContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new HandleDefaultProfileContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // No kept attribute changed, so no server call is made and the result is
                // Completed(false).
                if (!keptAttributeChanged) {
                    return new Result.Completed(false);
                }
                x.label = 1;
                result = SendMessageProcessor.io(() -> TalkClient.getInstance().getProfile(FetchReason.OPERATION), x);
                if (result == suspended) {
                    return suspended;
                }
            case 1: {
                ResultKt.throwOnFailure(result);
                // Any non-Success result leaves the local profile untouched.
                if (!(result instanceof CallResult.Success)) {
                    return ReceivedOperations.failed((CallResult<?>) result);
                }
                ProfileUpdate update = new ProfileUpdate();
                // Only the ID attribute is copied into the update, taken from the fetched
                // profile's userId.
                update.values.put(ProfileAttribute.ID, ((CallResult.Success<Profile>) result).value.userId);
                localProfile.onProfileUpdated(update);
                return new Result.Completed(true);
            }
            default:
                throw new IllegalStateException(ReceivedOperations.BAD_RESUME);
        }
    }

    /** Keeps the multi-profile's name, or drops a deleted one. */
    public final Object handleOperationForMultiProfile(Operation operation, Continuation<?> continuation) {
        HandleMultiProfileContinuation x;
        if (continuation instanceof HandleMultiProfileContinuation && (((HandleMultiProfileContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (HandleMultiProfileContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new HandleMultiProfileContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                x.L$0 = operation;
                // param3 is kept in the frame so that step 1 can use the profile id after the
                // fetch suspends.
                x.L$1 = operation.param3;
                x.label = 1;
                String profileId = x.L$1;
                result = SendMessageProcessor.io(() -> TalkClient.getInstance().getMultiProfileName(profileId), x);
                if (result == suspended) {
                    return suspended;
                }
            case 1: {
                ResultKt.throwOnFailure(result);
                // A failed fetch leaves multiProfileNames unchanged.
                if (!(result instanceof CallResult.Success)) {
                    return ReceivedOperations.failed((CallResult<?>) result);
                }
                String name = ((CallResult.Success<String>) result).value;
                // A Success with a null name removes the profile's entry; otherwise the name
                // replaces any earlier one stored under the same id.
                if (name == null) {
                    localProfile.multiProfileNames.remove(x.L$1);
                } else {
                    localProfile.multiProfileNames.put(x.L$1, name);
                }
                return new Result.Completed(true);
            }
            default:
                throw new IllegalStateException(ReceivedOperations.BAD_RESUME);
        }
    }
}
