/*
 * Reacts to the server telling that a phone number in the address book now belongs to a registered
 * user. process runs three steps in order: registerUserByPhoneNumber adds the friend by phone
 * number and may post a new-friend notification, syncAddressBookWithRetry reloads the friends with
 * up to three tries, and createChatRoom opens a chat with the user on the server and records it
 * locally. Any step can end the operation early with its own Result. Each method is a resumable
 * state machine whose continuation keeps the step in label and the values needed after a resume in
 * its L$, I$ and Z$ fields.
 */
package app.talk.operation;

import android.content.Context;

import app.chatdata.ChatDaos;

import java.util.Map;

import jp.quatenex.line.androia.R;
import jp.quatenex.line.androia.db.friend.Friend;
import jp.quatenex.line.androia.db.friend.FriendDao;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.DelayKt;

import notification.NotificationBuilder;
import notification.NotificationChannels;
import notification.NotificationPoster;
import org.apache.thrift.TException;
import processor.NotificationPolicy;
import processor.OperationProcessor;
import processor.ProcessContext;
import talkclient.CallResult;
import talkclient.TalkClient;
import talkservice.Operation;
import talkservice.OperationType;
import talkservice.ServerException;

/** NOTIFIED_REGISTER_USER: the new user (param1) of the address book's phone (param2) becomes a friend; sync; chat. */
public final class NotifiedRegisterUserProcessor extends OperationProcessor {
    /**
     * Counts tries including the first. With the 200 ms first delay, three failures wait 200 ms
     * and then 400 ms before ending as SYNC_FAILED.
     */
    private static final int MAX_SYNC_ATTEMPTS = 3;
    private static final int FIRST_RETRY_DELAY_MILLIS = 200;

    private final Context context;

    public NotifiedRegisterUserProcessor(Context context) {
        super(OperationType.NOTIFIED_REGISTER_USER);
        this.context = context;
    }

    /** Where the new user stands after the address book sync. */
    public enum RegisterUserState { FRIEND, NOT_FRIEND, SYNC_FAILED }

    @Override
    public Object process(ProcessContext processContext, Operation operation, Continuation<? super Result> continuation) {
        // ReceivedOperations.frame supplies the frame that holds this call's label and saved
        // values across a resume.
        ReceivedOperations.ProcessFrame x = ReceivedOperations.frame(this, continuation);
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The user's mid is kept in the frame, and the sync and chat steps read it from
                // there.
                x.L$0 = operation.param1;
                x.label = 1;
                // The notification is posted only when the operation's policy is
                // ALLOW_NOTIFICATION.
                result = registerUserByPhoneNumber(operation.param1, operation.param2, x,
                        getNotificationPolicy(operation) == NotificationPolicy.ALLOW_NOTIFICATION);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                // registerUserByPhoneNumber answers Boolean.TRUE to go on, or a Result that ends
                // the operation.
                if (result instanceof Result) {
                    return result;
                }
                x.label = 2;
                result = syncAddressBookWithRetry((String) x.L$0, x);
                if (result == suspended) {
                    return suspended;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                // FRIEND goes on to createChatRoom, NOT_FRIEND ends with Completed(true), and
                // SYNC_FAILED ends with a NETWORK failure.
                if (result == RegisterUserState.SYNC_FAILED) {
                    // A sync that never succeeds is reported as a NETWORK failure carrying a
                    // TException, rather than as completed.
                    return new Result.Failed(Result.ErrorType.NETWORK, new TException("address book sync failed"));
                }
                if (result == RegisterUserState.NOT_FRIEND) {
                    // The sync succeeded but the user is not among the friends, so no chat is
                    // made.
                    return new Result.Completed(true);
                }
                x.label = 3;
                result = createChatRoom((String) x.L$0, x);
                if (result == suspended) {
                    return suspended;
                }
            case 3:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException(ReceivedOperations.BAD_RESUME);
        }
    }

    /** Adds the user as a friend, telling when notify is set; true, or the result to end with. */
    public final Object registerUserByPhoneNumber(String mid, String phone, Continuation<?> continuation, boolean notify) {
        RegisterUserByPhoneNumberContinuation x;
        // Uses the same resume rule as the other steps: a continuation of this type with the sign
        // bit of label set continues where it stopped.
        if (continuation instanceof RegisterUserByPhoneNumberContinuation && (((RegisterUserByPhoneNumberContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (RegisterUserByPhoneNumberContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new RegisterUserByPhoneNumberContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                x.L$0 = mid;
                x.Z$0 = notify;
                x.label = 1;
                // On success, addFriendByPhoneNumber answers the name used for the friend row and
                // for the notification.
                result = SendMessageProcessor.io(() -> TalkClient.getInstance().addFriendByPhoneNumber(phone), x);
                if (result == suspended) {
                    return suspended;
                }
            case 1: {
                ResultKt.throwOnFailure(result);
                if (result instanceof CallResult.Failure) {
                    // A failure carrying a ServerException ends as Completed(false) rather than as
                    // a failure result. Any other failure goes to ReceivedOperations.failed.
                    return ((CallResult.Failure<?>) result).exception instanceof ServerException
                            ? new Result.Completed(false) : ReceivedOperations.failed((CallResult<?>) result);
                }
                String name = ((CallResult.Success<String>) result).value;
                // The friend row is written before the notification, so it exists even when notify
                // is false.
                FriendDao.put(context, new Friend(x.L$0, name));
                if (x.Z$0) {
                    NotificationBuilder builder = new NotificationBuilder(context, NotificationChannels.Channel.NEW_FRIEND);
                    builder.contentText = context.getString(R.string.notified_register_user_noti_msg, name);
                    // The notification id comes from the mid's hashCode, so the same user always
                    // gets the same id.
                    NotificationPoster.shared.show(x.L$0.hashCode(), builder);
                }
                return Boolean.TRUE;
            }
            default:
                throw new IllegalStateException(ReceivedOperations.BAD_RESUME);
        }
    }

    /** Syncs the address book into the friends, retrying with a doubling delay; the user's state after. */
    public final Object syncAddressBookWithRetry(String mid, Continuation<?> continuation) {
        SyncAddressBookWithRetryContinuation x;
        if (continuation instanceof SyncAddressBookWithRetryContinuation && (((SyncAddressBookWithRetryContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (SyncAddressBookWithRetryContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new SyncAddressBookWithRetryContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        while (true) {
            switch (x.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    x.L$0 = mid;
                    // SYNC_FAILED is kept as the answer once the tries run out. I$0 counts tries,
                    // I$1 is the limit and I$2 is the next delay in ms.
                    x.L$1 = RegisterUserState.SYNC_FAILED;
                    x.I$0 = 0;
                    x.I$1 = MAX_SYNC_ATTEMPTS;
                    x.I$2 = FIRST_RETRY_DELAY_MILLIS;
                    // break leaves the switch for the sync call below the loop's switch. Every
                    // try, the first included, passes through that call with label 1.
                    break;
                case 1:
                    ResultKt.throwOnFailure(result);
                    if (result instanceof CallResult.Success) {
                        Map<String, String> friends = ((CallResult.Success<Map<String, String>>) result).value;
                        // Every synced friend is written, not only the new user.
                        for (Map.Entry<String, String> friend : friends.entrySet()) {
                            FriendDao.put(context, new Friend(friend.getKey(), friend.getValue()));
                        }
                        // The answer depends only on whether the new user's mid is a key of the
                        // synced map.
                        return friends.containsKey(x.L$0) ? RegisterUserState.FRIEND : RegisterUserState.NOT_FRIEND;
                    }
                    // Counts the failed try. For example, the third failure makes I$0 3, which
                    // equals I$1, so the loop stops without another delay.
                    if (++x.I$0 >= x.I$1) {
                        return x.L$1;
                    }
                    x.label = 2;
                    result = DelayKt.delay(x.I$2, x);
                    if (result == suspended) {
                        return suspended;
                    }
                case 2:
                    ResultKt.throwOnFailure(result);
                    // The delay doubles after each wait: 200, then 400, then 800 ms.
                    x.I$2 *= 2;
                    break;
                default:
                    throw new IllegalStateException(ReceivedOperations.BAD_RESUME);
            }
            x.label = 1;
            // A Failure, or any other non-Success answer, counts as a failed try in step 1.
            result = SendMessageProcessor.io(() -> TalkClient.getInstance().syncAddressBook(), x);
            if (result == suspended) {
                return suspended;
            }
        }
    }

    /** Makes the chat with the user on the server and keeps its row here. */
    public final Object createChatRoom(String mid, Continuation<?> continuation) {
        CreateChatRoomContinuation x;
        if (continuation instanceof CreateChatRoomContinuation && (((CreateChatRoomContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (CreateChatRoomContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new CreateChatRoomContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                x.L$0 = mid;
                x.label = 1;
                // On success, createChatRoomWith answers the new chat's id.
                result = SendMessageProcessor.io(() -> TalkClient.getInstance().createChatRoomWith(mid), x);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                if (!(result instanceof CallResult.Success)) {
                    // Any non-Success answer ends through ReceivedOperations.failed, and no local
                    // row is written.
                    return ReceivedOperations.failed((CallResult<?>) result);
                }
                // insertIfAbsent keeps an existing row with that id as it is.
                ChatDaos.get(context).chatDao.insertIfAbsent(((CallResult.Success<String>) result).value);
                return new Result.Completed(true);
            default:
                throw new IllegalStateException(ReceivedOperations.BAD_RESUME);
        }
    }
}
