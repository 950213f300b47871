/*
 * Builds one media upload's string map: the file's last path segment as name, plus type, service,
 * sid, user agent, channel and the video flag as "true" or "false". For example, the path
 * /tmp/a.mp4 gives the name a.mp4.
 */
package writer

import android.content.Context
import java.io.File

/** Builds the parameters of one media upload for the timeline's object storage. */
object PostWriter {
    fun create(
        context: Context, type: String, filePath: String, notifyId: Int, service: String, sid: String,
        isVideo: Boolean, userAgent: String, channelId: String
    ): HashMap<String, String> = hashMapOf(
        "name" to File(filePath).name, "type" to type, "service" to service, "sid" to sid,
        "video" to isVideo.toString(), "userAgent" to userAgent, "channel" to channelId
    )
}
