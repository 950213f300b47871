/*
 * Coordinates a chat's announcements between the talk server, the announcement table and the
 * per-chat state in AnnouncementRepository. getAnnouncements is the main path: it checks the
 * SYNCED key, fetches from the server only when that key is absent, inserts each fetched
 * announcement as UNREAD and sets SYNCED, then reads the table. The methods that switch on a
 * continuation's label are state machines whose state object keeps the resume label, the last
 * result and the chat id between suspensions; the others hand a suspend body to withContext on the
 * IO dispatcher. Table access here goes through getDatabase, which asks the factory on each call.
 */
package app.announcement;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import announcementdb.AnnouncementDao;

import app.database.DatabaseType;
import app.database.SquareDatabaseFactory;
import app.inject.Injector;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import talkserver.TalkServer;

/**
 * The announcements of chats: synced from the talk server once per chat, kept in the announcement
 * table, with each chat's announcement state in the AnnouncementRepository.
 */
public final class ChatAnnouncementBo {
    public final AnnouncementDao dao = new AnnouncementDao();
    /**
     * The talk server instance is taken once at construction and reached by the server-calling
     * bodies through this field.
     */
    public final TalkServer api = TalkServer.getInstance();
    private final AnnouncementRepository repository;

    public ChatAnnouncementBo(Context context) {
        // The repository comes from the injector under PROVIDER, and it keeps the database it was
        // built with.
        repository = Injector.get(context, AnnouncementRepository.PROVIDER);
    }

    /**
     * Asked on each call, from the same factory and database type that the repository's PROVIDER
     * uses.
     */
    public SQLiteDatabase getDatabase() {
        return SquareDatabaseFactory.get(DatabaseType.SQUARE);
    }

    /**
     * Runs body on the IO dispatcher and returns either its value or the suspended marker, which
     * the calling state machine checks before going on.
     */
    private static Object io(Supplier<Object> body, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> body.get(), continuation);
    }

    /** The chat's announcements from the table, synced from the server first if they never were. */
    public final Object getAnnouncements(String chatId, Continuation continuation) {
        AnnouncementsContinuation x;
        // A resumed call arrives with its own continuation type and the top label bit set; the bit
        // is cleared and the saved label decides where to continue. Any other continuation belongs
        // to the caller, so a new state object is made around it.
        if (continuation instanceof AnnouncementsContinuation && (((AnnouncementsContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (AnnouncementsContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new AnnouncementsContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Cases fall through when a call returns at once, so one entry can run every step; a call
        // that suspends comes back later with label pointing at the next case.
        switch (x.label) {
            case 0:
                // Rethrows if the step resumed with a failure, as each case does first.
                ResultKt.throwOnFailure(result);
                // Later cases read the chat id from the state object, not from the argument.
                x.chatId = chatId;
                x.label = 1;
                result = isAlreadyAnnouncementsSynced(chatId, x);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                // SYNCED present means the server is skipped; result is set to null so case 2
                // inserts nothing.
                if ((Boolean) result) {
                    result = null;
                } else {
                    x.label = 2;
                    // Example: on a chat's first call there is no SYNCED row, so the server list
                    // is fetched here; say it has three items.
                    result = getLatestAnnouncementsFromServer(x.chatId, x);
                    if (result == suspended) {
                        return suspended;
                    }
                }
            case 2: {
                ResultKt.throwOnFailure(result);
                // A null server result leaves SYNCED unset, so the next call fetches again; an
                // empty list still marks the chat synced with no rows.
                if (result != null) {
                    SQLiteDatabase db = getDatabase();
                    for (TalkServer.ChatRoomAnnouncement fetched : (List<TalkServer.ChatRoomAnnouncement>) result) {
                        // Continuing the example, three rows are inserted as UNREAD and SYNCED is
                        // set to 1, so the next call goes straight to the table read.
                        AnnouncementDao.insert(db, new Announcement(x.chatId, fetched.seq, fetched.text, fetched.permission,
                                Announcement.AnnouncementStatus.UNREAD.getValue(), fetched.createdTime));
                    }
                    repository.put(x.chatId, AnnouncementRepository.Key.SYNCED, 1);
                }
                x.label = 3;
                // The table is read even right after a sync, so the list comes back in the DAO's
                // order rather than the server's.
                result = getLatestAnnouncementList(x.chatId, x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 3:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                // Reached only for a label that no case handles.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** The chat's latest announcement seq as stored, or null. */
    public final Object getLatestAnnouncementSeq(String chatId, Continuation continuation) {
        LatestAnnouncementSeqContinuation x;
        if (continuation instanceof LatestAnnouncementSeqContinuation && (((LatestAnnouncementSeqContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (LatestAnnouncementSeqContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new LatestAnnouncementSeqContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                x.label = 1;
                // null when no LATEST_SEQ row exists; otherwise the stored Long is returned as it
                // is.
                result = io(() -> repository.get(chatId, AnnouncementRepository.Key.LATEST_SEQ), x);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** The chat's announcement view status as stored; 0 when none is. */
    public final Object getAnnouncementViewStatus(String chatId, Continuation continuation) {
        AnnouncementViewStatusContinuation x;
        if (continuation instanceof AnnouncementViewStatusContinuation && (((AnnouncementViewStatusContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (AnnouncementViewStatusContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new AnnouncementViewStatusContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                x.label = 1;
                result = io(() -> repository.get(chatId, AnnouncementRepository.Key.VIEW_STATUS), x);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                // A stored Long is narrowed with intValue, so a stored 1 gives 1 and an absent row
                // gives 0.
                return result == null ? 0 : ((Long) result).intValue();
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * True whenever a SYNCED row exists, whatever its value; even a stored 0 counts as synced.
     */
    public final Object isAlreadyAnnouncementsSynced(String chatId, Continuation continuation) {
        AlreadySyncedContinuation x;
        if (continuation instanceof AlreadySyncedContinuation && (((AlreadySyncedContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (AlreadySyncedContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new AlreadySyncedContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                x.label = 1;
                result = io(() -> repository.get(chatId, AnnouncementRepository.Key.SYNCED), x);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                return result != null;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    public final Object deleteAllAnnouncementIn(String chatId, Continuation continuation) {
        // Both delete methods touch only the local table; of the removal paths here, only
        // removeAnnouncement calls the server.
        return BuildersKt.withContext(Dispatchers.getIO(), new DeleteAllAnnouncementsInCoroutine(this, chatId, null), continuation);
    }

    public final Object deleteAnAnnouncement(String chatId, long seq, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new DeleteAnnouncementCoroutine(this, chatId, seq, null), continuation);
    }

    public final Object getLatestAnnouncementList(String chatId, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new LatestAnnouncementListCoroutine(this, chatId, null), continuation);
    }

    public final Object getLatestAnnouncementsFromServer(String chatId, Continuation continuation) {
        // Returns what the server gives, with no local write; getAnnouncements does the inserting.
        return BuildersKt.withContext(Dispatchers.getIO(), new LatestAnnouncementsFromServerCoroutine(this, chatId, null), continuation);
    }

    /** Removes on the server, then locally; the result is the server's TException, or null. */
    public final Object removeAnnouncement(String chatId, long seq, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new RemoveAnnouncementCoroutine(this, chatId, seq, null), continuation);
    }

    /** Keeps the chat's newest five announcements. */
    public final Object truncateOldAnnouncement(String chatId, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new TruncateOldAnnouncementCoroutine(this, chatId, null), continuation);
    }

    public final Object updateStatusToAlreadyRead(ArrayList<Announcement> announcements, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new UpdateStatusToAlreadyReadCoroutine(announcements, this, null), continuation);
    }
}
