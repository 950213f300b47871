/*
 * Works on one SQLite database. It builds a MessageStore and a MessageTable on that database and
 * reaches chat rows through the ChatDaos supplier. The suspending methods are coroutine state
 * machines. Each one reuses or creates its own continuation object and stores its arguments there.
 * It then runs a blocking step on the IO dispatcher through io or withContext, and continues at
 * the next label with that step's result. deleteChat removes message rows before the chat row.
 * tryDecryptMessageWithRestoreE2eeKeys decrypts, restores keys and decrypts once more. The
 * announcement methods write through AnnouncementRepository or the square chat table.
 */
package app.chathistory;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.announcement.AnnouncementRepository;
import app.chatdata.ChatDaos;
import app.chatdata.SquareCredentials;
import app.chatlist.ChatListRepository;
import app.chatsettings.ChatSettingsRepository;
import app.chatstate.SingleChatStateStorageImpl;
import app.e2ee.E2eeKeyStore;
import app.groupcall.GroupCallStatus;
import app.messagestore.MessageStore;
import app.protocol.Message;
import app.squarechat.SquareChatLocalDataSource;

import com.linecorp.square.v2.db.scheme.chat.SquareChatSchema;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.function.Supplier;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.quatenex.line.androia.settings.LocalStorageSettings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The messages and chats of one database (the square database): message rows, chat rows, group
 * call status, announcement state and the decryption of E2EE messages.
 */
public final class MessageDataManager {
    public final SQLiteDatabase db;
    /**
     * Called on every use, so each call gets whatever ChatDaos the supplier returns at that
     * moment.
     */
    public final Supplier<ChatDaos> chatDaoProvider;
    public final SquareChatLocalDataSource squareChatDataSource;
    public final MessageStore messageRecords;
    private final E2eeKeyStore e2eeKeyStore;
    private final AnnouncementRepository announcementRepository;
    private final MessageTable messageTable;

    public MessageDataManager(Context context, SquareDatabaseKind kind, SQLiteDatabase db, SquareCredentials credentials,
            Supplier<ChatDaos> chatDaoProvider, LocalStorageSettings localStorageSettings, SingleChatStateStorageImpl singleChatStateStorage,
            TextMessageStorageImpl textMessageStorage, E2eeKeyStore e2eeKeyStore, ChatSettingsRepository chatSettingsRepository,
            MessageDataObserver messageDataObserver, AnnouncementRepository announcementRepository,
            SquareChatLocalDataSource squareChatDataSource, ChatListRepository chatListRepository) {
        this.db = db;
        this.chatDaoProvider = chatDaoProvider;
        this.e2eeKeyStore = e2eeKeyStore;
        this.announcementRepository = announcementRepository;
        this.squareChatDataSource = squareChatDataSource;
        // messageRecords and messageTable both wrap this same db, so writes made through one are
        // seen by the other.
        this.messageRecords = new MessageStore(db);
        this.messageTable = new MessageTable(db);
    }

    public MessageTable getMessageTable() {
        return messageTable;
    }

    /**
     * Runs body on the IO dispatcher. When the body finishes at once, the result is its value.
     * Otherwise the result is COROUTINE_SUSPENDED, and the value later resumes continuation.
     */
    private static Object io(Supplier<Object> body, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> body.get(), continuation);
    }

    public Object getAllChatIds(Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new GetAllChatIdsCoroutine(this, null), continuation);
    }

    public Object setGroupCallStatus(String chatId, GroupCallStatus status, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new SetGroupCallStatusCoroutine(this, chatId, status, null), continuation);
    }

    /**
     * Runs on the caller's thread, unlike setGroupCallStatus; a chat with no row is left
     * unchanged.
     */
    public void applyGroupCallStatus(String chatId, GroupCallStatus status) {
        chatDaoProvider.get().chatDao.updateGroupCallStatus(chatId, status);
    }

    /** Deletes the chat's messages, then the chat. */
    public final Object deleteChat(String chatId, Continuation continuation) {
        DeleteChatContinuation x;
        // The continuation is reused only when it has this method's own type and its label carries
        // the sign bit, which this check takes as a resume. Subtracting Integer.MIN_VALUE clears
        // the bit, so -2147483647 becomes label 1. Any other continuation is wrapped in a new
        // DeleteChatContinuation.
        if (continuation instanceof DeleteChatContinuation && (((DeleteChatContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (DeleteChatContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new DeleteChatContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // A resumed call reads chatId from x, not from its argument, so it is saved before
                // the first step.
                x.chatId = chatId;
                // The label is set before the call so that a resume enters case 1.
                x.label = 1;
                String[] whereArgs = {chatId};
                // Deletes every message row of the chat; whereArgs is fixed before the lambda runs
                // on the IO thread.
                result = io(() -> db.delete(MessageTable.TABLE.name, MessageTable.CHAT_ID.toSelection(), whereArgs), x);
                if (result == suspended) {
                    return suspended;
                }
            // When io returns at once, case 0 falls through to here with its result, so both paths
            // run the same checks.
            case 1:
                ResultKt.throwOnFailure(result);
                // The chat row is deleted only after the message delete succeeds; if that step
                // throws, the chat row stays.
                chatDaoProvider.get().chatDao.delete(x.chatId);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Decrypts an E2EE message with the key stored for its chat. When that fails, restores the
     * chat's keys that are missing here and tries once more; null when it still cannot.
     */
    public final Object tryDecryptMessageWithRestoreE2eeKeys(Message message, String chatId, Continuation continuation) {
        TryDecryptMessageContinuation x;
        // Same reuse rule as in deleteChat: a sign-bit label on this type marks a resume.
        if (continuation instanceof TryDecryptMessageContinuation && (((TryDecryptMessageContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (TryDecryptMessageContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new TryDecryptMessageContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // Later steps read message and chatId from x, so both are saved before the first
                // suspension point.
                x.message = message;
                x.chatId = chatId;
                x.label = 1;
                result = io(() -> decrypt(message, chatId), x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                // When the first decrypt succeeds, its result is returned as is and no keys are
                // restored.
                if (result != null) {
                    return result;
                }
                String restoreChatId = x.chatId;
                x.label = 2;
                // restoreKeys runs only after the first decrypt gave null; its result comes back
                // as an Integer.
                result = io(() -> e2eeKeyStore.restoreKeys(restoreChatId), x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                x.stateFlag = (Integer) result;
                // A result of 0 ends with null and no second try. Any other value, such as 2,
                // leads to one more decrypt.
                if (x.stateFlag == 0) {
                    return null;
                }
                Message retried = x.message;
                String retryChatId = x.chatId;
                x.label = 3;
                // The retry uses the saved message and chat id. Its result is final, with no
                // further restore.
                result = io(() -> decrypt(retried, retryChatId), x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 3:
                ResultKt.throwOnFailure(result);
                x.restoredMessage = (Message) result;
                return x.restoredMessage;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** The message with its text opened by the chat's key (AES-GCM, 12-byte IV first), or null. */
    private Message decrypt(Message message, String chatId) {
        // Without a stored key for the chat and keyId, no cipher is made and the result is null.
        byte[] key = e2eeKeyStore.getKey(chatId, message.keyId);
        if (key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes of encrypted are the IV, and the tag is 128 bits long. A 40-byte
            // input gives bytes 0 to 11 as the IV and 28 bytes to doFinal. The last 16 of those
            // are the tag, which leaves 12 bytes of text.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, message.encrypted, 0, 12));
            // doFinal checks the tag. A wrong key or altered bytes throw AEADBadTagException, a
            // GeneralSecurityException, so the catch turns it into null.
            byte[] text = cipher.doFinal(message.encrypted, 12, message.encrypted.length - 12);
            // The result keeps id and keyId, passes null as the third field and holds the text
            // decoded as UTF-8.
            return new Message(message.id, message.keyId, null, new String(text, StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** Stores the chat's latest announcement seq; a null seq clears it. */
    public final Object updateLatestAnnouncementSeq(String chatId, Long seq, Continuation continuation) {
        UpdateLatestAnnouncementSeqContinuation x;
        if (continuation instanceof UpdateLatestAnnouncementSeqContinuation && (((UpdateLatestAnnouncementSeqContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (UpdateLatestAnnouncementSeqContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new UpdateLatestAnnouncementSeqContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Only case 0 looks at seq and chatId; a resume goes straight to the result check.
                if (seq == null) {
                    x.label = 1;
                    result = io(() -> {
                        announcementRepository.remove(chatId, AnnouncementRepository.Key.LATEST_SEQ);
                        return Unit.INSTANCE;
                    }, x);
                } else {
                    // Labels 1 and 2 differ only in which branch ran; both resume the same way.
                    x.label = 2;
                    result = io(() -> {
                        announcementRepository.put(chatId, AnnouncementRepository.Key.LATEST_SEQ, seq);
                        return Unit.INSTANCE;
                    }, x);
                }
                if (result == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            case 1:
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Stores the chat's announcement view status: a square chat's in the square chat table. */
    public final Object updateAnnouncementViewStatus(String chatId, int viewStatus, Continuation continuation) {
        UpdateAnnouncementViewStatusContinuation x;
        if (continuation instanceof UpdateAnnouncementViewStatusContinuation && (((UpdateAnnouncementViewStatusContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (UpdateAnnouncementViewStatusContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new UpdateAnnouncementViewStatusContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // This count runs on the caller's thread, before any switch to IO; a row in the
                // square chat table makes it at least 1.
                if (DatabaseUtils.queryNumEntries(db, SquareChatSchema.TABLE.name, SquareChatSchema.CHAT_ID.toSelection(), new String[]{chatId}) > 0) {
                    x.label = 1;
                    // UpdateAnnouncementViewStatusCoroutine gets the same chat id and status; this
                    // method only waits for it.
                    result = BuildersKt.withContext(Dispatchers.getIO(), new UpdateAnnouncementViewStatusCoroutine(this, chatId, viewStatus, null), x);
                } else {
                    x.label = 2;
                    result = io(() -> {
                        // A chat without a square chat row keeps its view status in
                        // AnnouncementRepository under VIEW_STATUS.
                        announcementRepository.put(chatId, AnnouncementRepository.Key.VIEW_STATUS, viewStatus);
                        return Unit.INSTANCE;
                    }, x);
                }
                if (result == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            case 1:
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
