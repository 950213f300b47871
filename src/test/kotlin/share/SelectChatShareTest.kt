/*
 * Tests how SelectChat turns share intents into operation data. convert builds an intent, runs the
 * UI-data converter registered for its action, and passes that UI data to the operation converter
 * for the same action. The tests check the resulting Share targets, Choose, Empty and
 * CreateShortcut results, copies of streamed files and error events. settings.videoAttachAvailable
 * is shared state that one test switches on and then off.
 */
package share

import aiavatar.*
import android.content.Intent
import android.content.Intent.*
import android.net.Uri
import app.selectchat.SelectChatActivityData
import app.selectchat.SelectChatOperationDataFactory.Companion.actionConverters
import app.selectchat.SelectChatOperationDataFactory.Companion.actionUiDataConverters
import app.selectchat.SelectChatOperationDataFactory.ErrorEvent
import com.linecorp.line.album.data.model.ShareAlbumContent
import com.linecorp.line.note.model.obs.NoteOBSMedia
import com.linecorp.line.share.common.model.ChooseSourceService
import java.io.File
import java.io.RandomAccessFile
import jp.quatenex.line.androia.settings.AppSettings
import lights.LightsCatalogItem
import location.SharedLocation
import operationdata.OperationData
import operationdata.OperationData.Share
import operationdata.OperationData.Share.ShareTarget.*
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.*
import post.TimelinePost
import timeline.TimelineShareContent

@RunWith(RobolectricTestRunner::class)
class SelectChatShareTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val context = RuntimeEnvironment.getApplication()
    private val settings = AppSettings.getInstanceDeprecated().obsoleteSettings

    /**
     * grant adds FLAG_GRANT_READ_URI_PERMISSION after the extras are applied. getValue throws for
     * an action with no registered converter.
     */
    private fun convert(action: String, type: String?, grant: Boolean = false, extras: Intent.() -> Unit = {}) =
        Intent(action).setType(type).apply(extras).let { intent ->
            if (grant) intent.addFlags(FLAG_GRANT_READ_URI_PERMISSION)
            val ui = actionUiDataConverters.getValue(action)(context, intent)
            Pair(actionConverters.getValue(action)(context, intent, ui), ui)
        }

    private fun op(action: String, type: String?, extras: Intent.() -> Unit = {}) = convert(action, type, extras = extras).first.operationData

    /**
     * null when the result is not a Share, or when the Share has no target.
     */
    private fun target(type: String, grant: Boolean = false, extras: Intent.() -> Unit) =
        (convert(ACTION_SEND, type, grant, extras).first.operationData as? Share)?.target

    private fun File.uri() = Uri.fromFile(this)

    @Test
    fun intentsBecomeOperations() {
        val (text, textUi) = convert(ACTION_SEND, "text/plain") {
            putExtra(EXTRA_TEXT, "hi"); putExtra("channelId", "c9"); putExtra("sendMessageDirectly", true)
        }
        // channelId and sendMessageDirectly reach the Share as "c9" and true, and the UI data
        // carries the text. A profile share gives Share(true, null, false, ...).
        assertEquals(Share(false, "c9", true, MessageText("hi")) to SelectChatActivityData(true, messageText = "hi"), text.operationData to textUi)
        assertEquals(Share(true, null, false, Profile("u1")), op(ACTION_SEND, "profile") { putExtra("profile", "u1") })
        val location = SharedLocation()
        val album = ShareAlbumContent()
        val note = NoteOBSMedia()
        val post = TimelinePost()
        // The upper-case "CONTENT" scheme comes out in lower case in the AiAvatar target.
        val avatar = AiAvatarContent("me", listOf(AiAvatarImage(Uri.parse("CONTENT://a/1"), null)))
        assertEquals(
            listOf(
                AiAvatar(listOf(AiAvatarImage(Uri.parse("content://a/1"), null)), "me"), NoteMedia(note, "c1"), Location(location),
                TimelineContent(TimelineShareContent("p1", post)), MessageForward("c1", listOf(4L, 5L), true),
                AlbumContent(album), OAProfile("oa1", "FLEX_OA_HOME_PROFILE_SHARING"), LightsCatalog(LightsCatalogItem.MusicTrack("m")), null, GlobalHomeHoroscope("s1", "luck"),
            ),
            listOf(
                target("AI_AVATAR") { putExtra("AI_AVATAR_CONTENT", avatar) },
                target("NOTE_MEDIA") { putExtra("noteMediaContent", note); putExtra("sourceChatId", "c1") },
                target("location/line") { putExtra("location", location) },
                target("posttype/*") { putExtra("jp.quatenex.line.androia.activity.selectchat.postId", "p1"); putExtra("post", post) },
                target("messageid/*") { putExtra("sourceChatId", "c1"); putExtra("localMessageIds", longArrayOf(4, 5)); putExtra("isOnlyOBSContentType", true) },
                target("album/*") { putExtra("albumContent", album) },
                target("FLEX_OA_HOME_PROFILE_SHARING") { putExtra("oaMid", "oa1") },
                target("lights/catalog") { putExtra("share_lights_catalog_music_track_id", "m"); putExtra("share_lights_catalog_effect_id", 7L) },
                target("lights/catalog") {},
                target("horoscope") { putExtra("SHARE_OTHER_APP_ACTION_TEXT_DATA_KEY", "luck"); putExtra("SNAPSHOT_ID_KEY", "s1") },
            ),
        )
        // An LCS chooser keeps the title and callback id. SEARCH gives Other, no source gives
        // Empty, and ACTION_CREATE_SHORTCUT gives CreateShortcut.
        val (lcs, lcsUi) = convert(ACTION_CHOOSER, null) {
            putExtra("EXTRA_CHOOSE_SOURCE", ChooseSourceService.LCS); putExtra("EXTRA_TITLE", "Pick"); putExtra("EXTRA_CALLBACK_ID", "cb")
        }
        assertEquals(OperationData.Choose.Lcs("Pick", "cb") to SelectChatActivityData(false, "Pick", ChooseSourceService.LCS), lcs.operationData to lcsUi)
        assertEquals(
            listOf(OperationData.Choose.Other, OperationData.Empty, OperationData.CreateShortcut),
            listOf(op(ACTION_CHOOSER, null) { putExtra("EXTRA_CHOOSE_SOURCE", ChooseSourceService.SEARCH) }, op(ACTION_CHOOSER, null), op(ACTION_CREATE_SHORTCUT, null)),
        )
    }

    @Test
    fun streamsAreCopiedNormalizedOrBlocked() {
        settings.videoAttachAvailable = true
        val png = tmp.newFile("a.png").apply { writeText("png") }
        val mp4 = tmp.newFile("b.mp4").apply { writeText("mp4") }
        val gif = tmp.newFile("c.gif").apply { writeText("gif") }
        // Under a read grant, the png is copied below cacheDir with its content intact and
        // sendAsOriginal false; only the isOriginalImage extra makes it true.
        val copied = target("image/png", grant = true) { putExtra(EXTRA_STREAM, png.uri()) } as Image
        val copy = File(copied.imageUri.path!!)
        assertEquals(listOf(true, "png", false), listOf(copy.path.startsWith(context.cacheDir.path), copy.readText(), copied.sendAsOriginal))
        assertEquals(true, (target("image/png") { putExtra(EXTRA_STREAM, png.uri()); putExtra("isOriginalImage", true) } as Image).sendAsOriginal)
        // Without a grant, the gif keeps its own uri, with the upper-case "FILE" scheme now
        // "file", and goes as original.
        assertEquals(Image(gif.uri(), true, null), target("image/gif") { putExtra(EXTRA_STREAM, Uri.parse("FILE://" + gif.path)) })
        // After setLength grows the gif to that length, the same share no longer goes as original.
        RandomAccessFile(gif, "rw").use { it.setLength(20_971_520L) }
        assertEquals(false, (target("image/gif") { putExtra(EXTRA_STREAM, gif.uri()) } as Image).sendAsOriginal)
        // The voice file is copied under the grant and keeps its duration of 3000.
        val voice = target("audio/mpeg", grant = true) { putExtra(EXTRA_STREAM, mp4.uri()); putExtra("voice_duration", 3000L) } as Voice
        assertEquals(listOf("mp4", 3000L), listOf(File(voice.voiceUri.path!!).readText(), voice.duration))
        // A pdf without a grant becomes a File target on the original uri, with no copy.
        assertEquals(File(png.uri(), null), target("application/pdf") { putExtra(EXTRA_STREAM, png.uri()) })
        // A uri reaching into the app's private files counts as no stream.
        val own = File(context.filesDir, "secret.db").apply { writeText("x") }
        // The path climbs out of the temporary folder into filesDir through "..", and the share
        // gets no target.
        assertEquals(null, target("application/pdf") { putExtra(EXTRA_STREAM, Uri.fromFile(File(tmp.root, "../../" + own.path))) })
        assertEquals(Video(mp4.uri(), null), target("video/mp4") { putExtra(EXTRA_STREAM, mp4.uri()) })
        settings.videoAttachAvailable = false
        // With video attach turned off, a video share yields the error event.
        assertEquals(ErrorEvent.VIDEO_ATTACH_NOT_AVAILABLE, convert(ACTION_SEND, "video/mp4") { putExtra(EXTRA_STREAM, mp4.uri()) }.first.errorEvent)
        // Images and videos split by MIME type and copied under a grant; other files are dropped.
        val txt = tmp.newFile("d.txt")
        // The granted multiple share splits png and mp4 by MIME type into copies and drops the txt
        // file.
        val multi = op(ACTION_SEND_MULTIPLE, "*/*") { addFlags(FLAG_GRANT_READ_URI_PERMISSION); putParcelableArrayListExtra(EXTRA_STREAM, arrayListOf(png.uri(), mp4.uri(), txt.uri())) }
        val contents = (multi as Share).target as MultipleContents
        assertEquals(listOf("png", "mp4"), (contents.images + contents.videos).map { File(it.path!!).readText() })
        // Without a grant, and with a uri into filesDir among the streams, the result is Empty.
        assertEquals(OperationData.Empty, op(ACTION_SEND_MULTIPLE, "image/*") { putParcelableArrayListExtra(EXTRA_STREAM, arrayListOf(png.uri(), own.uri())) })
    }
}
