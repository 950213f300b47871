/*
 * Turns an incoming Android Intent into two results: an OperationData saying what the chat picker
 * should do, and a SelectChatActivityData saying how its screen behaves. Both are dispatched by
 * intent action through the actionConverters and actionUiDataConverters maps. The two send actions
 * then walk ordered lists of predicate/converter entries, and the first entry whose predicate
 * matches the intent decides the outcome. Target converters read extras and treat stream URIs
 * rejected by the ContentValidator as missing. When the sender granted read permission they copy
 * the content into local files; otherwise they normalize the URIs. createShare takes a
 * SelectChatActivityData as input, so the UI data for an intent must exist before its share
 * operation can be built.
 */
package app.selectchat

import aiavatar.AiAvatarContent
import aiavatar.AiAvatarImage
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.linecorp.line.album.data.model.ShareAlbumContent
import com.linecorp.line.note.model.obs.NoteOBSMedia
import com.linecorp.line.share.common.model.ChooseSourceService
import contentvalidation.ContentValidator
import fileutil.FilePaths
import imaging.ImageSizes
import java.io.File
import java.util.Locale
import jp.quatenex.line.androia.settings.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import lights.LightsCatalogItem
import location.SharedLocation
import operationdata.OperationData
import operationdata.OperationData.Share.ShareTarget
import post.TimelinePost
import sharefiles.ShareFiles
import shareoptions.ExtraOptions
import timeline.TimelineShareContent
import uriutil.UriNormalizer

/**
 * Holds a context and an intent, but every converter lives in the companion object and takes its
 * context and intent as arguments, so conversions can run without an instance.
 */
class SelectChatOperationDataFactory(
    val context: Context,
    val intent: Intent
) {

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Pairs a test on the intent with the converter to run when it passes. T is the converter's
     * function type, so one entry shape serves both the target lists and the UI data lists.
     */
    data class TargetDataConverterEntry<T>(
            val predicate: (Intent) -> Boolean,
            val converter: T
    )

    /**
     * Reason attached to a conversion result. A result can carry a null target or
     * OperationData.Empty together with NO_ERROR when the intent simply lacked the needed data.
     */
    enum class ErrorEvent {
        /**
         * createVideo returns VIDEO_ATTACH_NOT_AVAILABLE both when the app setting turns video
         * attachment off and when copying the shared video throws.
         */
        NO_ERROR, VIDEO_ATTACH_NOT_AVAILABLE, CONTAINING_NON_IMAGE_IN_MULTIPLE_SHARING
    }

    /**
     * Final result of an action converter. errorEvent is passed through from the target converter,
     * so it can differ from NO_ERROR while operationData is Empty.
     */
    data class OperationDataConvertResult(
            val operationData: OperationData,
            val errorEvent: ErrorEvent
    )

    /**
     * A null targetData makes createShare return OperationData.Empty with this errorEvent instead
     * of a Share.
     */
    data class TargetDataConvertResult(
            val targetData: ShareTarget?,
            val errorEvent: ErrorEvent
    )

    /**
     * The tables below refer to the converter functions by callable reference. Adding a content
     * type therefore means writing a predicate and a converter and registering both, at the right
     * position, in the matching target and UI lists.
     */
    companion object {

        //region Public data clumps.
        val emptyTargetResult = OperationDataConvertResult(OperationData.Empty, ErrorEvent.NO_ERROR)
        /**
         * Shared no-target result returned by target converters when a required extra is missing
         * or blocked. createShare turns it into OperationData.Empty with NO_ERROR.
         */
        val emptyTargetResultNoData = TargetDataConvertResult(null, ErrorEvent.NO_ERROR)
        /**
         * Fallback UI data for an intent with no type, no chooser source or no matching UI entry.
         * Its allowOthers is false, which createShare negates into true for the first Share
         * argument.
         */
        val emptyUiData = SelectChatActivityData(allowOthers = false)
        //endregion

        //region Action converter maps.
        val actionConverters: Map<String, (Context, Intent, SelectChatActivityData) -> OperationDataConvertResult> = mapOf(
                Intent.ACTION_CREATE_SHORTCUT to ::createCreateShortcut,
                Intent.ACTION_CHOOSER to ::createChoose,
                Intent.ACTION_SEND to ::createSingleShare,
                Intent.ACTION_SEND_MULTIPLE to ::createMultiShare
        )
        //endregion

        //region Target converter lists.
        val singleTargetConverters = toConverterEntries<(Context, Intent) -> TargetDataConvertResult>(
                ::isApplicableToAIAvatar to ::createAIAvatar,
                ::isApplicableToPuri to ::createPuriContent,
                ::isApplicableToImageUri to ::createImageUriContent,
                ::isApplicableToNoteMedia to ::createNoteMediaContent,
                ::isApplicableToTextTypeFile to ::createFile,
                ::isApplicableToMessage to ::createMessageText,
                ::isApplicableToImage to ::createImage,
                ::isApplicableToVideo to ::createVideo,
                ::isApplicableToVoice to ::createVoice,
                ::isApplicableToLocation to ::createLocation,
                ::isApplicableToProfile to ::createProfile,
                ::isApplicableToOfficialAccount to ::createOfficialAccount,
                ::isApplicableToTimelineContent to ::createTimelineContent,
                ::isApplicableToMessageForward to ::createMessageForward,
                ::isApplicableToAlbumContent to ::createAlbumContent,
                ::isApplicableToOAProfile to ::createOAProfile,
                ::isApplicableToLightsCatalog to ::createLightsCatalog,
                ::isApplicableToGlobalHomeHoroscopeContent to ::createGlobalHomeHoroscopeContent,
                ::isApplicableToFile to ::createFile
        )
        val multipleTargetConverters = toConverterEntries<(Context, Intent) -> TargetDataConvertResult>(
                ::isApplicableToMultipleContents to ::createMultipleContents
        )
        //endregion

        //region UI data converter maps.
        val actionUiDataConverters: Map<String, (Context, Intent) -> SelectChatActivityData> = mapOf(
                Intent.ACTION_CREATE_SHORTCUT to ::createCreateShortcutUiData,
                Intent.ACTION_CHOOSER to ::createChooseUiData,
                Intent.ACTION_SEND to ::createSingleShareUiData,
                Intent.ACTION_SEND_MULTIPLE to ::createMultiShareUiData
        )
        //endregion

        //region UI data converter lists.
        val singleUiDataConverters = toConverterEntries<(Context, Intent) -> SelectChatActivityData>(
                ::isApplicableToTextTypeFile to ::createFileUiData,
                ::isApplicableToMessage to ::createMessageTextUiData,
                ::isApplicableToImage to ::createImageUiData,
                ::isApplicableToVideo to ::createVideoUiData,
                ::isApplicableToVoice to ::createVoiceUiData,
                ::isApplicableToLocation to ::createLocationUiData,
                ::isApplicableToProfile to ::createProfileUiData,
                ::isApplicableToOfficialAccount to ::createOfficialAccountUiData,
                ::isApplicableToTimelineContent to ::createTimelineContentUiData,
                ::isApplicableToMessageForward to ::createMessageForwardUiData,
                ::isApplicableToOAProfile to ::createOAProfileUiData,
                ::isApplicableToLightsCatalog to ::createLightsCatalogContentUiData,
                ::isApplicableToGlobalHomeHoroscopeContent to ::createHoroscopeUiData,
                ::isApplicableToFile to ::createFileUiData,
                ::isApplicableToAIAvatar to ::createAIAvatarUiData,
                ::isApplicableToPuri to ::createPuriContentUiData,
                ::isApplicableToImageUri to ::createImageUriContentUiData
        )
        /**
         * UI counterpart of multipleTargetConverters, gated by the same predicate. A multi-send
         * that gets no target therefore also gets emptyUiData.
         */
        val multipleUiDataConverters = toConverterEntries<(Context, Intent) -> SelectChatActivityData>(
                ::isApplicableToMultipleContents to ::createMultipleContentsUiData
        )
        //endregion

        //region Blocked content validation.
        val contentValidator = ContentValidator()
        //endregion

        //region Operation data converters.
        fun createCreateShortcut(context: Context, intent: Intent, activityData: SelectChatActivityData): OperationDataConvertResult {
            // Needs no extras: every ACTION_CREATE_SHORTCUT intent maps to the same operation.
            return OperationDataConvertResult(OperationData.CreateShortcut, ErrorEvent.NO_ERROR)
        }

        fun createChoose(context: Context, intent: Intent, activityData: SelectChatActivityData): OperationDataConvertResult {
            // Android 13 (TIRAMISU) added the typed getSerializableExtra overload. Older versions
            // use the untyped call with a safe cast, so a value of another type yields null and
            // ends in emptyTargetResult.
            val service = (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("EXTRA_CHOOSE_SOURCE") as? ChooseSourceService
            } else {
                intent.getSerializableExtra("EXTRA_CHOOSE_SOURCE", ChooseSourceService::class.java)
            }) ?: return emptyTargetResult
            // The when is an expression without an else branch, so it must cover every
            // ChooseSourceService value. A new enum value stops this from compiling until it is
            // handled here.
            return when (service) {
                ChooseSourceService.LCS -> {
                    // LCS needs both a title and a callback id. Missing either gives
                    // OperationData.Empty rather than a partial Choose.Lcs.
                    val title = intent.getStringExtra("EXTRA_TITLE") ?: return emptyTargetResult
                    val callbackId = intent.getStringExtra("EXTRA_CALLBACK_ID") ?: return emptyTargetResult
                    OperationDataConvertResult(OperationData.Choose.Lcs(title, callbackId), ErrorEvent.NO_ERROR)
                }
                ChooseSourceService.SEARCH,
                ChooseSourceService.OTHERS -> OperationDataConvertResult(OperationData.Choose.Other, ErrorEvent.NO_ERROR)
            }
        }

        fun createSingleShare(context: Context, intent: Intent, activityData: SelectChatActivityData): OperationDataConvertResult {
            // Uses the single-item target list. For example, a text/plain intent with EXTRA_STREAM
            // matches isApplicableToTextTypeFile before isApplicableToMessage and becomes a File
            // target.
            return createShare(context, intent, activityData, singleTargetConverters)
        }

        fun createMultiShare(context: Context, intent: Intent, activityData: SelectChatActivityData): OperationDataConvertResult {
            return createShare(context, intent, activityData, multipleTargetConverters)
        }
        //endregion

        //region Target data predicates and converters.
        fun isApplicableToAIAvatar(intent: Intent): Boolean = intent.type == "AI_AVATAR"

        fun createAIAvatar(context: Context, intent: Intent): TargetDataConvertResult {
            // Reads the AiAvatarContent parcelable with the same version split used for the other
            // typed extras. A missing or mistyped extra returns the no-target result.
            val content = (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra<AiAvatarContent>("AI_AVATAR_CONTENT")
            } else {
                intent.getParcelableExtra("AI_AVATAR_CONTENT", AiAvatarContent::class.java)
            }) ?: return emptyTargetResultNoData
            val text = content.text
            // Each image is copied to a local .png when the intent grants read permission, and
            // otherwise only normalized. The image's extraOptions travel unchanged with the new
            // URI.
            val images = content.images.map { image ->
                val uri = if (intent.hasReadUriPermission()) ShareFiles.copyAsFile(context, image.uri, ".png", null)
                else image.uri.normalized()
                AiAvatarImage(uri, image.extraOptions)
            } // 1. normalize uris.

            val target: ShareTarget = ShareTarget.AiAvatar(images, text) // 2. and then create target.
            return TargetDataConvertResult(target, ErrorEvent.NO_ERROR)
        }

        fun isApplicableToPuri(intent: Intent): Boolean = intent.type == "PURI"

        fun createPuriContent(context: Context, intent: Intent): TargetDataConvertResult {
            // Puri content requires a source chat id and at least one stream URI. getStreamUris
            // returns null both when the extra is absent and when the validator rejects the list.
            val sourceChatId = intent.getStringExtra("sourceChatId") ?: return emptyTargetResultNoData
            val uris = getStreamUris(context, intent)
            if (uris == null || uris.isEmpty()) {
                return emptyTargetResultNoData
            }
            // Images and videos are split and converted separately, so the target keeps two lists
            // that may each be empty.
            val (images, videos) = splitUris(context, intent, uris)

            val target: ShareTarget = ShareTarget.Puri(images, sourceChatId, videos)
            return TargetDataConvertResult(target, ErrorEvent.NO_ERROR)
        }

        fun isApplicableToImageUri(intent: Intent): Boolean = intent.type == "IMAGE_URI"

        fun createImageUriContent(context: Context, intent: Intent): TargetDataConvertResult {
            // Unlike Puri, the source chat id is optional here and passes through as null when
            // absent.
            val sourceChatId = intent.getStringExtra("sourceChatId")
            val uris = getStreamUris(context, intent)
            if (uris == null || uris.isEmpty()) {
                return emptyTargetResultNoData
            }
            // URI conversion is handed whole to ShareFiles.convertImageUris, which also receives
            // the intent, instead of the per-URI copy-or-normalize step used by the other
            // converters.
            val imageUris = ShareFiles.convertImageUris(context, intent, uris)
            return TargetDataConvertResult(ShareTarget.ImageUri(imageUris, sourceChatId), ErrorEvent.NO_ERROR)
        }

        fun isApplicableToNoteMedia(intent: Intent): Boolean = intent.type == "NOTE_MEDIA"

        fun createNoteMediaContent(context: Context, intent: Intent): TargetDataConvertResult {
            // The note media is a serializable extra read with the version split. A missing value
            // means no target, while the source chat id stays optional.
            val media = (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("noteMediaContent") as? NoteOBSMedia
            } else {
                intent.getSerializableExtra("noteMediaContent", NoteOBSMedia::class.java)
            }) ?: return emptyTargetResultNoData
            val sourceChatId = intent.getStringExtra("sourceChatId")
            return TargetDataConvertResult(ShareTarget.NoteMedia(media, sourceChatId), ErrorEvent.NO_ERROR)
        }

        fun isApplicableToTextTypeFile(intent: Intent): Boolean {
            // Matches any text/ type that carries EXTRA_STREAM. It sits before
            // isApplicableToMessage in both single lists, so a shared text file is handled as a
            // file, not as message text.
            return intent.hasMimeType("text/") && intent.hasExtra(Intent.EXTRA_STREAM)
        }

        fun createFile(context: Context, intent: Intent): TargetDataConvertResult {
            // Serves both text-type files and the catch-all entry. intent.type is non-null here,
            // because createShare returns before running any converter when the type is null.
            val sourceUri = getStreamUri(context, intent) ?: return emptyTargetResultNoData
            val extraOptions = ExtraOptions.from(intent)
            // With read permission the content is copied through ShareFiles.copyVideo using the
            // intent's MIME type. Without it the URI is only normalized.
            val fileUri = if (intent.hasReadUriPermission()) ShareFiles.copyVideo(context, sourceUri, intent.type)
            else sourceUri.normalized()
            val target = ShareTarget.File(fileUri, extraOptions)
            return TargetDataConvertResult(target, ErrorEvent.NO_ERROR)
        }

        /**
         * Matches every text/ type, so it must stay after isApplicableToTextTypeFile. A text
         * intent without EXTRA_TEXT gets no target, and no later entry is tried.
         */
        fun isApplicableToMessage(intent: Intent): Boolean = intent.hasMimeType("text/")

        fun createMessageText(context: Context, intent: Intent): TargetDataConvertResult {
            val text = intent.getStringExtra(Intent.EXTRA_TEXT) ?: return emptyTargetResultNoData
            return TargetDataConvertResult(ShareTarget.MessageText(text), ErrorEvent.NO_ERROR)
        }

        fun isApplicableToImage(intent: Intent): Boolean = intent.hasMimeType("image/")

        fun createImage(context: Context, intent: Intent): TargetDataConvertResult {
            val sourceUri = getStreamUri(context, intent) ?: return emptyTargetResultNoData
            // isOriginalImage only requests original quality. The size limits below can still
            // override it.
            val isOriginalImage = intent.getBooleanExtra("isOriginalImage", false)
            val extraOptions = ExtraOptions.from(intent)
            // With read permission the image is copied to a local .png. Otherwise the source URI
            // is only normalized and used as is.
            val imageUri = if (intent.hasReadUriPermission()) ShareFiles.copyAsFile(context, sourceUri, ".png", null)
            else sourceUri.normalized()
            // The original-size decision needs a file path. If none can be resolved, the image is
            // not shared at all.
            val path = FilePaths.getPath(context, imageUri) ?: return emptyTargetResultNoData
            // Files of 20 MiB or more, or of 100,000,000 pixels or more, are never sent as original.
            val exceedsOriginalLimit = path.isNotEmpty() && File(path).let { file ->
                file.length() >= 20_971_520L ||
                        ImageSizes.getImageSize(file).let { size -> size.second * size.first >= 100_000_000L }
            }
            // An empty path skips the size checks, leaving exceedsOriginalLimit false. Example: a
            // 30,000,000-byte file exceeds 20,971,520 and is sent non-original even when
            // isOriginalImage is true. A 4000×3000 image (12,000,000 pixels) under 20 MiB whose
            // path ends in gif is sent as original without the flag.
            val sendAsOriginal = !exceedsOriginalLimit &&
                    (path.lowercase(Locale.getDefault()).endsWith("gif") || isOriginalImage)
            return TargetDataConvertResult(ShareTarget.Image(imageUri, sendAsOriginal, extraOptions), ErrorEvent.NO_ERROR)
        }

        fun isApplicableToVideo(intent: Intent): Boolean = intent.hasMimeType("video/")

        fun createVideo(context: Context, intent: Intent): TargetDataConvertResult {
            // The stream and extraOptions are read before the setting check, but only used after
            // it.
            val sourceUri = getStreamUri(context, intent)
            val extraOptions = ExtraOptions.from(intent)
            // The app setting is checked first. When video attachment is off, the result is
            // VIDEO_ATTACH_NOT_AVAILABLE even for an intent that has no stream at all.
            if (!AppSettings.getInstanceDeprecated().obsoleteSettings.videoAttachAvailable) {
                return TargetDataConvertResult(null, ErrorEvent.VIDEO_ATTACH_NOT_AVAILABLE)
            }
            if (sourceUri == null && extraOptions == null) {
                return emptyTargetResultNoData
            }
            if (sourceUri == null) {
                // With no stream but extraOptions present, the target is a Video with a null URI
                // that carries only the options. createVideoUiData treats this same case as
                // chat-only.
                return TargetDataConvertResult(ShareTarget.Video(null, extraOptions), ErrorEvent.NO_ERROR)
            }
            // A copy failure is caught and reported as VIDEO_ATTACH_NOT_AVAILABLE with no target.
            // Copy errors in createFile and createVoice are not caught there.
            val videoUri = if (intent.hasReadUriPermission()) {
                try {
                    ShareFiles.copyVideo(context, sourceUri, intent.type)
                } catch (e: Exception) {
                    return TargetDataConvertResult(null, ErrorEvent.VIDEO_ATTACH_NOT_AVAILABLE)
                }
            } else {
                sourceUri.normalized()
            }
            // When a URI is present, the extraOptions read above are not passed on; Video gets
            // null for them.
            return TargetDataConvertResult(ShareTarget.Video(videoUri, null), ErrorEvent.NO_ERROR)
        }

        fun isApplicableToVoice(intent: Intent): Boolean = intent.hasMimeType("audio/")

        fun createVoice(context: Context, intent: Intent): TargetDataConvertResult {
            val sourceUri = getStreamUri(context, intent) ?: return emptyTargetResultNoData
            val voiceUri = if (intent.hasReadUriPermission()) ShareFiles.copyVideo(context, sourceUri, intent.type)
            else sourceUri.normalized()
            // A missing voice_duration becomes 0, and the duration is not checked further.
            val duration = intent.getLongExtra("voice_duration", 0L)
            val extraOptions = ExtraOptions.from(intent)
            return TargetDataConvertResult(ShareTarget.Voice(voiceUri, duration, extraOptions), ErrorEvent.NO_ERROR)
        }

        fun isApplicableToLocation(intent: Intent): Boolean = intent.type == "location/line"

        fun createLocation(context: Context, intent: Intent): TargetDataConvertResult {
            // The location parcelable is the only data needed. Its absence or wrong type gives the
            // no-target result.
            val sharedLocation = (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra<SharedLocation>("location")
            } else {
                intent.getParcelableExtra("location", SharedLocation::class.java)
            }) ?: return emptyTargetResultNoData
            return TargetDataConvertResult(ShareTarget.Location(sharedLocation), ErrorEvent.NO_ERROR)
        }

        fun isApplicableToProfile(intent: Intent): Boolean = intent.type == "profile"

        fun createProfile(context: Context, intent: Intent): TargetDataConvertResult {
            // The profile extra is passed through as an unparsed string.
            val profile = intent.getStringExtra("profile") ?: return emptyTargetResultNoData
            return TargetDataConvertResult(ShareTarget.Profile(profile), ErrorEvent.NO_ERROR)
        }

        fun isApplicableToOfficialAccount(intent: Intent): Boolean = intent.type == "official_account"

        fun createOfficialAccount(context: Context, intent: Intent): TargetDataConvertResult {
            // The official account extra is likewise passed through as a plain string.
            val officialAccount = intent.getStringExtra("official_account") ?: return emptyTargetResultNoData
            return TargetDataConvertResult(ShareTarget.OfficialAccount(officialAccount), ErrorEvent.NO_ERROR)
        }

        fun isApplicableToTimelineContent(intent: Intent): Boolean = intent.type == "posttype/*"

        fun createTimelineContent(context: Context, intent: Intent): TargetDataConvertResult {
            // postId is required. The post is optional, and a missing or mistyped value gives a
            // TimelineShareContent with a null post.
            val postId = intent.getStringExtra("jp.quatenex.line.androia.activity.selectchat.postId")
            // Unlike the other serializable reads, this one uses the untyped call with a safe cast
            // on every Android version.
            val post = intent.getSerializableExtra("post") as? TimelinePost
            val content = postId?.let { TimelineShareContent(it, post) } ?: return emptyTargetResultNoData
            return TargetDataConvertResult(ShareTarget.TimelineContent(content), ErrorEvent.NO_ERROR)
        }

        fun isApplicableToMessageForward(intent: Intent): Boolean = intent.type == "messageid/*"

        fun createMessageForward(context: Context, intent: Intent): TargetDataConvertResult {
            val sourceChatId = intent.getStringExtra("sourceChatId") ?: return emptyTargetResultNoData
            // Both the source chat id and the array of local message ids are required. The array
            // becomes a List in its original order, with duplicates kept.
            val localMessageIds = intent.getLongArrayExtra("localMessageIds") ?: return emptyTargetResultNoData
            val isOnlyObsContentType = intent.getBooleanExtra("isOnlyOBSContentType", false)
            val target = ShareTarget.MessageForward(sourceChatId, localMessageIds.toList(), isOnlyObsContentType)
            return TargetDataConvertResult(target, ErrorEvent.NO_ERROR)
        }

        fun isApplicableToAlbumContent(intent: Intent): Boolean = intent.type == "album/*"

        fun createAlbumContent(context: Context, intent: Intent): TargetDataConvertResult {
            // The album content parcelable uses the same version split. Without it there is no
            // target.
            val content = (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra<ShareAlbumContent>("albumContent")
            } else {
                intent.getParcelableExtra("albumContent", ShareAlbumContent::class.java)
            }) ?: return emptyTargetResultNoData
            return TargetDataConvertResult(ShareTarget.AlbumContent(content), ErrorEvent.NO_ERROR)
        }

        fun isApplicableToOAProfile(intent: Intent): Boolean = intent.type == "FLEX_OA_HOME_PROFILE_SHARING"

        fun createOAProfile(context: Context, intent: Intent): TargetDataConvertResult {
            val oaMid = intent.getStringExtra("oaMid") ?: return emptyTargetResultNoData
            // intent.type is reused as the OAProfile type. Through createShare it is always
            // FLEX_OA_HOME_PROFILE_SHARING here, given the predicate.
            val type = intent.type ?: return emptyTargetResultNoData
            return TargetDataConvertResult(ShareTarget.OAProfile(oaMid, type), ErrorEvent.NO_ERROR)
        }

        fun isApplicableToLightsCatalog(intent: Intent): Boolean = intent.type == "lights/catalog"

        fun createLightsCatalog(context: Context, intent: Intent): TargetDataConvertResult {
            val musicTrackId = intent.getStringExtra("share_lights_catalog_music_track_id")
            val effectId = intent.getLongExtra("share_lights_catalog_effect_id", 0L)
            // A non-empty music track id wins over the effect id, and an effect id counts only
            // when above 0. Example: track "" with effect 7 gives Effect(7); no track and no
            // effect, which defaults to 0, gives no target.
            val item = when {
                !musicTrackId.isNullOrEmpty() -> LightsCatalogItem.MusicTrack(musicTrackId)
                effectId > 0L -> LightsCatalogItem.Effect(effectId)
                else -> null
            } ?: return emptyTargetResultNoData
            return TargetDataConvertResult(ShareTarget.LightsCatalog(item), ErrorEvent.NO_ERROR)
        }

        fun isApplicableToGlobalHomeHoroscopeContent(intent: Intent): Boolean = intent.type == "horoscope"

        fun createGlobalHomeHoroscopeContent(context: Context, intent: Intent): TargetDataConvertResult {
            val text = intent.getStringExtra("SHARE_OTHER_APP_ACTION_TEXT_DATA_KEY") ?: return emptyTargetResultNoData
            // Both the text and the snapshot id are required. Note that GlobalHomeHoroscope takes
            // the snapshot id first and the text second.
            val snapshotId = intent.getStringExtra("SNAPSHOT_ID_KEY") ?: return emptyTargetResultNoData
            return TargetDataConvertResult(ShareTarget.GlobalHomeHoroscope(snapshotId, text), ErrorEvent.NO_ERROR)
        }

        /**
         * Matches every intent, so it must stay last in singleTargetConverters; entries placed
         * after it would never run.
         */
        fun isApplicableToFile(intent: Intent): Boolean = true

        fun isApplicableToMultipleContents(intent: Intent): Boolean {
            return intent.hasMimeType("image/") || intent.hasMimeType("video/") || intent.hasMimeType("*/")
        }

        fun createMultipleContents(context: Context, intent: Intent): TargetDataConvertResult {
            // Requires at least one stream URI that the validator accepts. Images and videos are
            // then split exactly as for Puri content.
            val uris = getStreamUris(context, intent)
            if (uris == null || uris.isEmpty()) {
                return emptyTargetResultNoData
            }
            val (images, videos) = splitUris(context, intent, uris)

            val target: ShareTarget = ShareTarget.MultipleContents(images, videos)
            return TargetDataConvertResult(target, ErrorEvent.NO_ERROR)
        }
        //endregion

        //region UI data converters.
        fun createCreateShortcutUiData(context: Context, intent: Intent): SelectChatActivityData {
            // A shortcut intent never has a title and never allows others.
            return SelectChatActivityData(allowOthers = false, title = null)
        }

        fun createChooseUiData(context: Context, intent: Intent): SelectChatActivityData {
            // The title is read before the service check. When no chooser source is present,
            // emptyUiData is returned and the title is dropped.
            val title = intent.getStringExtra("EXTRA_TITLE")
            val service = (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("EXTRA_CHOOSE_SOURCE") as? ChooseSourceService
            } else {
                intent.getSerializableExtra("EXTRA_CHOOSE_SOURCE", ChooseSourceService::class.java)
            }) ?: return emptyUiData
            return SelectChatActivityData(
                    allowOthers = false,
                    title = title,
                    service = service
            )
        }

        fun createSingleShareUiData(context: Context, intent: Intent): SelectChatActivityData {
            return createShareUiData(context, intent, singleUiDataConverters)
        }

        fun createMultiShareUiData(context: Context, intent: Intent): SelectChatActivityData {
            return createShareUiData(context, intent, multipleUiDataConverters)
        }

        fun createFileUiData(context: Context, intent: Intent): SelectChatActivityData {
            // allowOthers is true only for text-type files not marked shareOnlyChat. Example:
            // text/csv with a stream and no flag gives true, while application/pdf reaching the
            // catch-all gives false.
            val isTextTypeFile = isApplicableToTextTypeFile(intent)
            return SelectChatActivityData(allowOthers = !intent.getBooleanExtra("shareOnlyChat", false) && isTextTypeFile)
        }

        fun createMessageTextUiData(context: Context, intent: Intent): SelectChatActivityData {
            val shareOnlyChat = intent.getBooleanExtra("shareOnlyChat", false)
            // The text may be null. It is carried for the screen and is not required here, unlike
            // in createMessageText.
            val text = intent.getStringExtra(Intent.EXTRA_TEXT)
            return SelectChatActivityData(allowOthers = !shareOnlyChat, messageText = text)
        }

        fun createImageUiData(context: Context, intent: Intent): SelectChatActivityData {
            // Images allow others unless the sender set shareOnlyChat.
            val shareOnlyChat = intent.getBooleanExtra("shareOnlyChat", false)
            return SelectChatActivityData(allowOthers = !shareOnlyChat)
        }

        fun createVideoUiData(context: Context, intent: Intent): SelectChatActivityData {
            val sourceUri = getStreamUri(context, intent)
            val extraOptions = ExtraOptions.from(intent)
            // Mirrors createVideo: a video intent carrying only extraOptions and no stream is
            // forced chat-only, even without shareOnlyChat.
            val hasOnlyExtraOptions = sourceUri == null && extraOptions != null
            val shareOnlyChat = intent.getBooleanExtra("shareOnlyChat", false) || hasOnlyExtraOptions
            return SelectChatActivityData(allowOthers = !shareOnlyChat)
        }

        fun createVoiceUiData(context: Context, intent: Intent): SelectChatActivityData {
            // Voice and the content types below through image-URI content all get a fixed
            // allowOthers of false, ignoring shareOnlyChat.
            return SelectChatActivityData(allowOthers = false)
        }

        fun createLocationUiData(context: Context, intent: Intent): SelectChatActivityData {
            val shareOnlyChat = intent.getBooleanExtra("shareOnlyChat", false)
            return SelectChatActivityData(allowOthers = !shareOnlyChat)
        }

        fun createProfileUiData(context: Context, intent: Intent): SelectChatActivityData {
            return SelectChatActivityData(allowOthers = false)
        }

        fun createOfficialAccountUiData(context: Context, intent: Intent): SelectChatActivityData {
            return SelectChatActivityData(allowOthers = false)
        }

        fun createTimelineContentUiData(context: Context, intent: Intent): SelectChatActivityData {
            return SelectChatActivityData(allowOthers = false)
        }

        fun createMessageForwardUiData(context: Context, intent: Intent): SelectChatActivityData {
            return SelectChatActivityData(allowOthers = false)
        }

        fun createOAProfileUiData(context: Context, intent: Intent): SelectChatActivityData {
            return SelectChatActivityData(allowOthers = false)
        }

        fun createLightsCatalogContentUiData(context: Context, intent: Intent): SelectChatActivityData {
            return SelectChatActivityData(allowOthers = false)
        }

        fun createHoroscopeUiData(context: Context, intent: Intent): SelectChatActivityData {
            return SelectChatActivityData(allowOthers = false)
        }

        fun createAIAvatarUiData(context: Context, intent: Intent): SelectChatActivityData {
            return SelectChatActivityData(allowOthers = false)
        }

        fun createPuriContentUiData(context: Context, intent: Intent): SelectChatActivityData {
            return SelectChatActivityData(allowOthers = false)
        }

        fun createImageUriContentUiData(context: Context, intent: Intent): SelectChatActivityData {
            return SelectChatActivityData(allowOthers = false)
        }

        fun createMultipleContentsUiData(context: Context, intent: Intent): SelectChatActivityData {
            // Multi-shares allow others unless the sender set shareOnlyChat.
            val shareOnlyChat = intent.getBooleanExtra("shareOnlyChat", false)
            return SelectChatActivityData(allowOthers = !shareOnlyChat)
        }
        //endregion

        //region Converter collections.
        fun <T> toConverterEntries(vararg items: Pair<(Intent) -> Boolean, T>)
                = ArrayList<TargetDataConverterEntry<T>>(items.size).apply {
                    // Keeps the argument order, which is the match priority used by createShare
                    // and createShareUiData. The list is sized to the item count up front.
                    items.forEach { add(TargetDataConverterEntry(it.first, it.second)) }
                }
        //endregion

        //region Shared converters.
        fun createShare(
            context: Context,
            intent: Intent,
            activityData: SelectChatActivityData,
            candidates: List<TargetDataConverterEntry<(Context, Intent) -> TargetDataConvertResult>>
        ): OperationDataConvertResult {
            // An intent without a type gets no target even if it carries extras. Otherwise the
            // catch-all isApplicableToFile would match it.
            if (intent.type == null) {
                return emptyTargetResult
            }
            // The sequence is lazy, so only the first matching entry's converter runs, and no file
            // is copied for later entries. Converters return non-null results, so the first match
            // decides even when its target is null. The fallback applies only when no predicate
            // matches.
            val data = candidates.asSequence()
                .filter { it.predicate(intent) }                // 1. remove predicates which does not meet intent type.
                .map { it.converter(context, intent) }          // 2. and then finaly try to convert from intent to target data using each specized converters.
                .filterNotNull()
                .firstOrNull()
                ?: emptyTargetResultNoData

            // A null target keeps the converter's error, for example createVideo's
            // VIDEO_ATTACH_NOT_AVAILABLE, and yields OperationData.Empty.
            val target = data.targetData ?: return OperationDataConvertResult(OperationData.Empty, data.errorEvent)

            // The first Share argument is the negation of allowOthers from the UI data. channelId
            // may be null, and sendMessageDirectly defaults to false.
            return OperationDataConvertResult(
                OperationData.Share(
                    !activityData.allowOthers,
                    intent.getStringExtra("channelId"),
                    intent.getBooleanExtra("sendMessageDirectly", false),
                    target
                ),
                data.errorEvent
            )
        }

        fun createShareUiData(
            context: Context,
            intent: Intent,
            candidates: List<TargetDataConverterEntry<(Context, Intent) -> SelectChatActivityData>>
        ): SelectChatActivityData {
            if (intent.type == null) {
                return emptyUiData
            }
            // Same first-match rule as createShare, so an entry's position in the UI list decides
            // which UI converter runs for an intent.
            return candidates.asSequence()
                .filter { it.predicate(intent) }
                .map { it.converter(context, intent) }
                .filterNotNull()
                .firstOrNull()
                ?: emptyUiData
        }
        //endregion

        //region Converter resources.
        fun getStreamUri(context: Context, intent: Intent): Uri? {
            val uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            else intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
            // A stream URI the ContentValidator reports as blocked is treated exactly like a
            // missing one. Callers cannot tell the two cases apart.
            if (uri != null && !contentValidator.isBlocked(context, uri)) {
                return uri
            }
            return null
        }

        fun getStreamUris(context: Context, intent: Intent): ArrayList<Uri>? {
            val uris = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
            else intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
            // When hasBlocked reports the list, the whole list is dropped rather than filtered.
            // One rejected URI therefore cancels the entire multi-share.
            if (uris != null && !contentValidator.hasBlocked(context, uris)) {
                return uris
            }
            return null
        }

        // Splits the uris into images (type 0) and videos (type 1).
        fun splitUris(context: Context, intent: Intent, uris: ArrayList<Uri>): Pair<List<Uri>, List<Uri>> {
            // Keys other than 0 and 1 from groupByType are ignored, so URIs grouped under them are
            // left out. A missing key gives an empty list.
            val urisByType = ShareFiles.groupByType(context, uris)
            val convertedImages = urisByType[0]?.map {
                if (intent.hasReadUriPermission()) ShareFiles.copyAsFile(context, it, ".png", null) else it.normalized()
            } ?: emptyList()
            val convertedVideos = urisByType[1]?.map {
                // Videos are copied with an .mp4 suffix and images with .png. Both are only
                // normalized when read permission is absent.
                if (intent.hasReadUriPermission()) ShareFiles.copyAsFile(context, it, ".mp4", null) else it.normalized()
            } ?: emptyList()
            return Pair(convertedImages, convertedVideos)
        }
        //endregion

        //region Converter tools.
        fun Intent.hasMimeType(mime: String): Boolean = this.type?.startsWith(mime) == true

        /**
         * This flag alone decides, in the converters that copy content, whether the content is
         * copied locally or the URI is just normalized.
         */
        fun Intent.hasReadUriPermission(): Boolean = (this.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0

        fun Uri.normalized(): Uri = UriNormalizer.normalize(this)
        //endregion
    }
}
