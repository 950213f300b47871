/*
 * Tells the chat-selection screen what to do once a chat is picked: nothing, make a shortcut,
 * report a choice, or share content. Share carries a ShareTarget that names the kind of content
 * and holds its data. Every level of the hierarchy is sealed, so a when over it can be exhaustive
 * without an else branch.
 */
package operationdata

import aiavatar.AiAvatarImage
import android.net.Uri
import com.linecorp.line.album.data.model.ShareAlbumContent
import com.linecorp.line.note.model.obs.NoteOBSMedia
import lights.LightsCatalogItem
import location.SharedLocation
import shareoptions.ExtraOptions
import timeline.TimelineShareContent

/** What the chat-selection screen does with the chosen chat. */
sealed class OperationData {
    object Empty : OperationData()

    object CreateShortcut : OperationData()

    sealed class Choose : OperationData() {
        /**
         * Keeps the title and callbackId as given, for the screen that handles the choice.
         */
        data class Lcs(val title: String, val callbackId: String) : Choose()

        object Other : Choose()
    }

    /** Shares target; restrictedToChats offers chats only. */
    data class Share(
        val restrictedToChats: Boolean,
        val channelId: String?,
        val sendMessageDirectly: Boolean,
        val target: ShareTarget,
    ) : OperationData() {
        /**
         * One subclass per kind of shared content. Where sourceChatId appears it names the chat
         * the content comes from; it is nullable everywhere except Puri and MessageForward.
         */
        sealed class ShareTarget {
            data class AiAvatar(val images: List<AiAvatarImage>, val text: String) : ShareTarget()
            data class Puri(val images: List<Uri>, val sourceChatId: String, val videos: List<Uri>) : ShareTarget()
            data class ImageUri(val imageUris: List<Uri>, val sourceChatId: String?) : ShareTarget()
            data class NoteMedia(val media: NoteOBSMedia, val sourceChatId: String?) : ShareTarget()
            /**
             * extraOptions may be null; ExtraOptions.from gives null when an intent carries no
             * such bundle.
             */
            data class File(val fileUri: Uri, val extraOptions: ExtraOptions?) : ShareTarget()
            data class MessageText(val text: String) : ShareTarget()
            data class Image(val imageUri: Uri, val sendAsOriginal: Boolean, val extraOptions: ExtraOptions?) : ShareTarget()
            /**
             * The only target whose uri may be null.
             */
            data class Video(val uri: Uri?, val extraOptions: ExtraOptions?) : ShareTarget()
            data class Voice(val voiceUri: Uri, val duration: Long, val extraOptions: ExtraOptions?) : ShareTarget()
            data class Location(val location: SharedLocation) : ShareTarget()
            data class Profile(val profile: String) : ShareTarget()
            data class OfficialAccount(val officialAccount: String) : ShareTarget()
            data class TimelineContent(val content: TimelineShareContent) : ShareTarget()
            /**
             * Names the forwarded messages by their local ids within sourceChatId, in list order.
             */
            data class MessageForward(val sourceChatId: String, val localMessageIds: List<Long>, val isOnlyObsContentType: Boolean) : ShareTarget()
            data class AlbumContent(val content: ShareAlbumContent) : ShareTarget()
            data class OAProfile(val oaMid: String, val type: String) : ShareTarget()
            data class LightsCatalog(val item: LightsCatalogItem) : ShareTarget()
            data class GlobalHomeHoroscope(val snapshotId: String, val text: String) : ShareTarget()
            data class MultipleContents(val images: List<Uri>, val videos: List<Uri>) : ShareTarget()
        }
    }
}
