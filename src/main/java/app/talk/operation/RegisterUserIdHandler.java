/*
 * Registers a user id with TalkClient and reports the account's resulting id through a
 * ProfileUpdateListener. request sends registerUserId with the given request id. When that call
 * succeeds, the profile is fetched again and handleResponse runs, followed by notifyCompleted,
 * while any failure goes to notifyFailure. process, run for a REGISTER_USERID operation, fetches
 * the profile and also feeds it to handleResponse; it maps a ServerException to a SERVER error and
 * any other exception to NETWORK. handleResponse posts a ProfileUpdate carrying only the ID
 * attribute.
 */
package app.talk.operation;

import java.util.AbstractMap;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.androia.activity.setting.fragment.SettingsProfileIDFragment;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.apache.thrift.TException;

import processor.OperationProcessor;
import processor.ProcessContext;
import processor.RequestOperationProcessor;
import profile.ProfileUpdateListener;
import profileupdate.ProfileAttribute;
import profileupdate.ProfileUpdate;
import talkclient.CallResult;
import talkclient.Callback;
import talkclient.TalkClient;
import talkservice.FetchReason;
import talkservice.Operation;
import talkservice.OperationType;
import talkservice.Profile;
import talkservice.ServerException;

public final class RegisterUserIdHandler extends RequestOperationProcessor
{
    public final ProfileUpdateListener callback;
    /**
     * This flag is shared by both delivery paths. Once handleResponse sets it, later calls return
     * early when deliverOnce is on.
     */
    public final AtomicBoolean sent;
    public final String userId;
    
    public RegisterUserIdHandler(final ProfileUpdateListener callback) {
        super(OperationType.REGISTER_USERID, false);
        this.sent = new AtomicBoolean(false);
        // With this constructor userId is the empty string, and the superclass gets false instead
        // of a register callback.
        this.userId = "";
        this.callback = callback;
    }
    
    public RegisterUserIdHandler(final ProfileUpdateListener callback, final String userId, final SettingsProfileIDFragment.RegisterCallback registerCallback) {
        super(OperationType.REGISTER_USERID, registerCallback);
        this.sent = new AtomicBoolean(false);
        callback.getClass();
        this.userId = userId;
        this.callback = callback;
    }
    
    @Override
    public Object process(final ProcessContext processContext, final Operation operation, final Continuation<? super OperationProcessor.Result> continuation) {
        // The profile is fetched synchronously inside process. A Failure becomes a Failed result
        // rather than a thrown exception.
        final CallResult<Profile> profileResult = TalkClient.getInstance().getProfile(FetchReason.OPERATION);
        if (profileResult instanceof CallResult.Failure) {
            final TException exception = ((CallResult.Failure)profileResult).exception;
            exception.getClass();
            OperationProcessor.Result.ErrorType errorType;
            if (exception instanceof ServerException) {
                errorType = OperationProcessor.Result.ErrorType.SERVER;
            }
            else {
                errorType = OperationProcessor.Result.ErrorType.NETWORK;
            }
            return new OperationProcessor.Result.Failed(errorType, exception);
        }
        if (profileResult instanceof CallResult.Success) {
            final Object value = ((CallResult.Success)profileResult).value;
            value.getClass();
            this.handleResponse((Profile)value);
            return new OperationProcessor.Result.Completed(true);
        }
        // Only the Failure and Success cases of CallResult are handled here; any other value
        // throws.
        throw new NoWhenBranchMatchedException();
    }
    
    @Override
    public Object request(final int requestId, final Continuation<? super Unit> continuation) {
        final Callback resultCallback = new Callback() {
            @Override
            public void onError(final Throwable t) {
                t.getClass();
                RegisterUserIdHandler.this.notifyFailure(t);
            }
            
            @Override
            public void onResult(final Object o) {
                ((Boolean)o).getClass();
                // The Boolean result of registerUserId is not inspected. Success or failure is
                // judged by fetching the profile again.
                final CallResult<Profile> profileResult = TalkClient.getInstance().getProfile(FetchReason.OPERATION);
                if (profileResult instanceof CallResult.Failure) {
                    // Unlike process, this path passes the fetch exception to notifyFailure
                    // without classifying it.
                    RegisterUserIdHandler.this.notifyFailure(((CallResult.Failure)profileResult).exception);
                }
                else if (profileResult instanceof CallResult.Success) {
                    final Object value = ((CallResult.Success)profileResult).value;
                    value.getClass();
                    RegisterUserIdHandler.this.handleResponse((Profile)value);
                    // handleResponse runs before notifyCompleted, so any update reaches the
                    // listener before completion is reported.
                    RegisterUserIdHandler.this.notifyCompleted();
                }
                else {
                    throw new NoWhenBranchMatchedException();
                }
            }
        };
        TalkClient.getInstance().registerUserId(requestId, this.userId, resultCallback);
        return Unit.INSTANCE;
    }
    
    public final void handleResponse(final Profile profile) {
        // When only one delivery is wanted, later responses are ignored
        if (this.deliverOnce && this.sent.getAndSet(true)) {
            return;
        }
        final ProfileUpdate update = new ProfileUpdate();
        String id;
        // If the profile has no userId set, an empty string is posted, so the update always
        // carries an ID entry.
        if (profile.isSetUserId()) {
            id = profile.userId;
        }
        else {
            id = "";
        }
        ((AbstractMap)update.values).put(ProfileAttribute.ID, id);
        this.callback.onProfileUpdated(update);
    }
}
