package aiavatar

import android.net.Uri
import shareoptions.ExtraOptions

/** One image made by the AI avatar feature. */
data class AiAvatarImage(val uri: Uri, val extraOptions: ExtraOptions?)
