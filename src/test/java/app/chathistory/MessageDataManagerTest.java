/*
 * Runs the message data manager against its own SQLite database. Rows are inserted straight into
 * its tables; manager, searcher, announcement and notification calls are then checked against
 * those tables or their return values. Suspend calls use the announcement tests' await. TalkServer
 * is reset first, so key backups from earlier tests do not carry over.
 */
package app.chathistory;

import static app.announcement.ChatAnnouncementBoTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.announcement.ChatAnnouncementBo;
import app.chathistory.model.MessageRecord;
import app.groupcall.GroupCallStatus;
import app.inject.Injector;
import app.messagedata.MessageQuery;
import app.messagedata.TimeBoundary;
import app.messagestore.MessageSelections.ByContentTypes.BoundaryProvider;
import app.notification.ChatNotification;
import app.protocol.Message;
import app.protocol.MessageContentType;
import app.search.SearchContentType;
import app.time.MessageTime;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.ranges.RangesKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import talkserver.TalkServer;

@RunWith(RobolectricTestRunner.class)
public class MessageDataManagerTest {
    private Application app;
    private MessageDataManager manager;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        TalkServer.reset();
        app = RuntimeEnvironment.getApplication();
        // The manager comes from the injector and its db field is used directly, so the rows the
        // helpers insert land in the database the manager queries.
        manager = (MessageDataManager) Injector.get(app, MessageDataManagerProvider.INSTANCE);
        db = manager.db;
    }

    private void insert(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            // Every value goes in as its String.valueOf text, so a long 1000 is bound as "1000".
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        db.insert(table, null, values);
    }

    private void message(String serverId, String chatId, MessageContentType type, long createdTime) {
        insert("message", "server_id", serverId, "chat_id", chatId, "content_type", type.getValue(), "created_time", createdTime);
    }

    private static List<String> ids(Object records) {
        List<String> ids = new ArrayList<>();
        // The search results are cast to MessageRecord lists and reduced to server ids in result
        // order.
        for (MessageRecord record : (List<MessageRecord>) records) {
            ids.add(record.serverId);
        }
        return ids;
    }

    @Test
    public void chatsGroupCallDeleteAndAnnouncementState() throws Exception {
        insert("chat", "chat_id", "c1");
        insert("chat", "chat_id", "c2");
        message("m1", "c1", MessageContentType.TEXT, 1);
        message("m2", "c2", MessageContentType.TEXT, 2);
        // Both chat rows are listed, c1 before c2.
        assertEquals(List.of("c1", "c2"), await((s, c) -> manager.getAllChatIds(c)));
        await((s, c) -> manager.setGroupCallStatus("c2", GroupCallStatus.ONGOING, c));
        assertEquals("ONGOING", DatabaseUtils.stringForQuery(db, "SELECT group_call_status FROM chat WHERE chat_id = 'c2'", null));
        await((s, c) -> manager.deleteChat("c1", c));
        assertEquals(List.of("c2"), await((s, c) -> manager.getAllChatIds(c)));
        // Deleting c1 removes its chat row and its message, so two messages become one.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "message"));

        insert("square_chat", "chat_id", "g1");
        insert("square_chat", "chat_id", "t1");
        ChatAnnouncementBo bo = new ChatAnnouncementBo(app);
        for (String chatId : new String[]{"g1", "t1", "c2"}) {
            await((s, c) -> manager.updateAnnouncementViewStatus(chatId, 2, c));
        }
        // Ordered by chat_id, the square rows read g1 then t1: g1 took view status 2, while t1
        // kept 0.
        assertEquals("2,0", DatabaseUtils.stringForQuery(db, "SELECT group_concat(announcement_view_status) FROM (SELECT * FROM square_chat ORDER BY chat_id)", null));
        // c2 has no square row, yet the announcement object reads 2 back for it.
        assertEquals(2, (int) await((s, c) -> bo.getAnnouncementViewStatus("c2", c)));
        await((s, c) -> manager.updateLatestAnnouncementSeq("c2", 9L, c));
        assertEquals(9L, (long) await((s, c) -> bo.getLatestAnnouncementSeq("c2", c)));
        // Passing null clears the stored seq instead of being ignored.
        await((s, c) -> manager.updateLatestAnnouncementSeq("c2", null, c));
        assertNull(await((s, c) -> bo.getLatestAnnouncementSeq("c2", c)));
    }

    @Test
    public void decryptsWithStoredKeyAfterRestoringMissingKeys() throws Exception {
        byte[] key = new byte[16];
        key[0] = 7;
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        byte[] iv = new byte[12];
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal("hello".getBytes(StandardCharsets.UTF_8));
        // The payload's 12 leading bytes stay zero, as does the iv used to encrypt, and the GCM
        // ciphertext with its 128-bit tag follows them.
        byte[] payload = new byte[12 + sealed.length];
        System.arraycopy(sealed, 0, payload, 12, sealed.length);
        // The 3 here matches the map key under which the key is later backed up for c1.
        Message message = new Message("m1", 3, payload, null);

        // With no backed-up key on the server, the message can't be decrypted and null comes back.
        assertNull(await((s, c) -> manager.tryDecryptMessageWithRestoreE2eeKeys(message, "c1", c)));
        TalkServer.getInstance().e2eeKeyBackup.put("c1", Map.of(3, key));
        assertEquals("hello", ((Message) await((s, c) -> manager.tryDecryptMessageWithRestoreE2eeKeys(message, "c1", c))).text);
        TalkServer.reset();
        // Decryption still succeeds after the server is reset, so the restored key was kept
        // locally and is not fetched each time.
        assertEquals("hello", ((Message) await((s, c) -> manager.tryDecryptMessageWithRestoreE2eeKeys(message, "c1", c))).text);
    }

    @Test
    public void searchesReturnTheMatchingRows() throws Exception {
        message("s1", "c1", MessageContentType.IMAGE, 1000);
        message("s2", "c1", MessageContentType.VIDEO, 2000);
        message("s3", "c1", MessageContentType.FILE, 3000);
        message("s4", "c1", MessageContentType.FILE, 4000);
        message("s5", "c1", MessageContentType.TEXT, 5000);
        message("x1", "c2", MessageContentType.IMAGE, 2500);
        message("x2", "c2", MessageContentType.IMAGE, 3500);
        MessageDataSearcher searcher = new MessageDataSearcher(manager.messageRecords);
        EnumSet<SearchContentType> media = EnumSet.of(SearchContentType.PHOTO, SearchContentType.VIDEO, SearchContentType.FILE);

        // The boundary spans the chat's earliest and latest created times; a chat without messages
        // gives EMPTY.
        assertEquals(new TimeBoundary(2500, 3500), await((s, c) -> searcher.getMessageData(new MessageQuery.ById("c2"), c)));
        assertEquals(TimeBoundary.EMPTY, await((s, c) -> searcher.getMessageData(new MessageQuery.ById("c9"), c)));
        // Files before 3500 drop out: s3 at 3000 goes, and s4 at 4000 stays.
        assertEquals(List.of("s4"), ids(await((s, c) -> searcher.getMessageDataWithFileContentType("c1", MessageContentType.FILE.getValue(), 3500, c))));
        // Instant(2) to Instant(3) matches the created times 2000 and 3000, both ends included,
        // keyed by server id.
        assertEquals(Map.of("s3", 3000L, "s2", 2000L), await((s, c) -> searcher.getMessageIdToCreatedTimeMap("c1",
                RangesKt.rangeTo(new MessageTime.Instant(2), new MessageTime.Instant(3)), c)));
        // With c2 given, only s3 comes back: the one c1 media row inside c2's span of 2500 to
        // 3500.
        assertEquals(List.of("s3"), ids(await((s, c) -> searcher.getMessagesWithSpecificContentTypes("c1", media, "c2", new BoundaryProvider(), c))));
        // Without it, all c1 media rows come back newest first, and the text message s5 is left
        // out.
        assertEquals(List.of("s4", "s3", "s2", "s1"), ids(await((s, c) -> searcher.getMessagesWithSpecificContentTypes("c1", media, null, new BoundaryProvider(), c))));
        // The rows after 1500 are s4, s3 and s2; the limit of 2 keeps the newest two.
        assertEquals(List.of("s4", "s3"), ids(await((s, c) -> searcher.getRecentMessagesWithSpecificContentTypes("c1", media, 1500, 2, c))));
    }

    @Test
    public void chatNotificationPostedOnlyForAKnownMessage() {
        ChatNotificationHandler handler = new ChatNotificationHandler(app);
        // Only this call names a message id with a known content type; the next two, with a null
        // id and content type 99, post nothing.
        handler.invoke(new ChatNotification("c1", "m1", MessageContentType.IMAGE.getValue(), Map.of("sender", "Ann")));
        handler.invoke(new ChatNotification("c1", null, MessageContentType.IMAGE.getValue(), Map.of()));
        handler.invoke(new ChatNotification("c1", "m2", 99, Map.of()));
        List<Notification> posted = Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        // The title is the chat id, the text follows the image content type, and the payload's
        // sender value is copied into the extras.
        assertEquals("c1", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New image message", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Ann", posted.get(0).extras.getString("sender"));
    }
}
