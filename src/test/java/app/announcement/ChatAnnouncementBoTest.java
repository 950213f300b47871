/*
 * Checks how the chat announcement object moves announcements between the talk server instance and
 * the local table, running each suspend call from JUnit code through a blocking await. Each test
 * seeds the server's per-chat list, syncs it locally, then changes one side and checks the other.
 * The last test covers SwitchCallable's three modes.
 */
package app.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.linecorp.line.ladsdk.ui.inventory.timeline.video.LadVideoLinkActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.apache.thrift.TException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talkserver.TalkServer;

@RunWith(RobolectricTestRunner.class)
public class ChatAnnouncementBoTest {
    private TalkServer server;
    private ChatAnnouncementBo bo;

    @Before
    public void setUp() {
        // Resetting before getInstance gives every test a server with no announcements left by an
        // earlier test.
        TalkServer.reset();
        server = TalkServer.getInstance();
        bo = new ChatAnnouncementBo(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs a Kotlin suspend function to completion on the test thread; runBlocking hands the
     * lambda its continuation c, which the caller passes on as the suspend function's last
     * argument.
     */
    public static <T> T await(Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    /**
     * Stores announcements for chatId in the given order, each with the text "notice N" and N
     * times 1000 as its fourth value, so seq 2 gets "notice 2" and 2000.
     */
    private void seed(String chatId, long... seqs) {
        List<TalkServer.ChatRoomAnnouncement> announcements = new ArrayList<>();
        for (long seq : seqs) {
            announcements.add(new TalkServer.ChatRoomAnnouncement(seq, "notice " + seq, 0, seq * 1000));
        }
        server.announcements.put(chatId, announcements);
    }

    private static List<Long> seqs(Object announcements) {
        List<Long> seqs = new ArrayList<>();
        for (Object o : (List<?>) announcements) {
            // Accepts local Announcement rows or server ChatRoomAnnouncement objects, so one
            // helper compares both sides as plain lists of sequence numbers.
            seqs.add(o instanceof Announcement ? ((Announcement) o).seq : ((TalkServer.ChatRoomAnnouncement) o).seq);
        }
        return seqs;
    }

    private List<Long> local(String chatId) throws InterruptedException {
        return seqs(await((s, c) -> bo.getLatestAnnouncementList(chatId, c)));
    }

    @Test
    public void getAnnouncementsSyncsOncePerChatThenAnswersFromTheTable() throws Exception {
        seed("c1", 1, 2);
        assertEquals(false, await((s, c) -> bo.isAlreadyAnnouncementsSynced("c1", c)));
        List<?> first = await((s, c) -> bo.getAnnouncements("c1", c));
        // The first call fetches from the server and returns newest first, so the seeded 1, 2 come
        // back as 2, 1.
        assertEquals(List.of(2L, 1L), seqs(first));
        assertEquals("notice 2", ((Announcement) first.get(0)).text);
        server.announcements.get("c1").add(new TalkServer.ChatRoomAnnouncement(3, "later", 0, 3000));
        // Seq 3 exists only on the server; the second call still answers 2, 1 because it reads the
        // table once the chat is synced.
        assertEquals(List.of(2L, 1L), seqs(await((s, c) -> bo.getAnnouncements("c1", c))));
        assertEquals(true, await((s, c) -> bo.isAlreadyAnnouncementsSynced("c1", c)));
        assertEquals(false, await((s, c) -> bo.isAlreadyAnnouncementsSynced("c2", c)));
        // Syncing sets neither the latest seq, which stays null, nor the view status, which stays
        // 0.
        assertNull(await((s, c) -> bo.getLatestAnnouncementSeq("c1", c)));
        assertEquals(0, (int) await((s, c) -> bo.getAnnouncementViewStatus("c1", c)));
    }

    @Test
    public void listFromServerDeleteTruncateMarkReadAndDeleteAll() throws Exception {
        seed("c1", 1, 2, 3, 4, 5, 6, 7);
        await((s, c) -> bo.getAnnouncements("c1", c));
        server.announcements.get("c1").add(new TalkServer.ChatRoomAnnouncement(8, "new", 0, 8000));
        // The server read returns all eight, newest first, but writes nothing, so the table
        // checked next still lacks seq 8.
        assertEquals(List.of(8L, 7L, 6L, 5L, 4L, 3L, 2L, 1L), seqs(await((s, c) -> bo.getLatestAnnouncementsFromServer("c1", c))));
        assertEquals(List.of(7L, 6L, 5L, 4L, 3L, 2L, 1L), local("c1"));
        await((s, c) -> bo.deleteAnAnnouncement("c1", 7, c));
        await((s, c) -> bo.truncateOldAnnouncement("c1", c));
        // After 7 is deleted the table holds 6 down to 1; truncation keeps the newest five, 6 to
        // 2, and drops 1.
        assertEquals(List.of(6L, 5L, 4L, 3L, 2L), local("c1"));
        ArrayList<Announcement> shown = await((s, c) -> bo.getLatestAnnouncementList("c1", c));
        await((s, c) -> bo.updateStatusToAlreadyRead(shown, c));
        for (Object read : (List<?>) await((s, c) -> bo.getLatestAnnouncementList("c1", c))) {
            assertEquals(Announcement.AnnouncementStatus.ALREADY_READ.getValue(), ((Announcement) read).status);
        }
        await((s, c) -> bo.deleteAllAnnouncementIn("c1", c));
        assertEquals(List.of(), local("c1"));
    }

    @Test
    public void removeDeletesOnServerThenLocallyAndKeepsTheRowOnServerFailure() throws Exception {
        seed("c1", 1, 2);
        await((s, c) -> bo.getAnnouncements("c1", c));
        // Success returns null, and the server delete comes first: seq 2 is gone there and then
        // locally.
        assertNull(await((s, c) -> bo.removeAnnouncement("c1", 2, c)));
        assertEquals(List.of(1L), seqs(server.fetchLatestAnnouncements("c1")));
        assertEquals(List.of(1L), local("c1"));
        server.announcements.get("c1").clear();
        // With the server's list cleared, removing seq 1 returns the TException instead of
        // throwing it, and the local row is kept.
        assertTrue(await((s, c) -> bo.removeAnnouncement("c1", 1, c)) instanceof TException);
        assertEquals(List.of(1L), local("c1"));
    }

    @Test
    public void switchCallableGivesPermissionSetsStateAndFindsTheAdWebView() {
        // Mode 0 reads an announcement's permission: the values 0, 1, 2 and 7 map to the four
        // AnnouncementPermission constants in declaration order.
        int[] values = {0, 1, 2, 7};
        Announcement.AnnouncementPermission[] expected = Announcement.AnnouncementPermission.values();
        for (int i = 0; i < values.length; i++) {
            assertEquals(expected[i], new SwitchCallable(new Announcement("c1", 1, "t", values[i], 0, 0), 0).invoke());
        }
        MutableStateFlow<Boolean> state = StateFlowKt.MutableStateFlow(false);
        new SwitchCallable(state, 1).invoke();
        assertEquals(true, state.getValue());
        LadVideoLinkActivity activity = Robolectric.buildActivity(LadVideoLinkActivity.class).setup().get();
        // Mode 2 returns the activity's ad landing web view, the same instance findViewById
        // yields.
        WebView web = (WebView) new SwitchCallable(activity, 2).invoke();
        assertSame(activity.findViewById(jp.quatenex.line.androia.R.id.ad_video_landing_web), web);
        assertTrue(web != null);
    }
}
