/*
 * Works as a function that takes nothing and returns a Notifier. Each call makes a new Notifier
 * for the service, tagged with the simple name of the service's runtime class. The Notifier posts
 * failure notifications on the timeline_write channel, creating that channel first each time, and
 * removes notifications by tag and id.
 */
package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import androidx.core.app.NotificationCompat
import jp.quatenex.line.androia.R

/** Makes the notifier of a service; its notifications carry the service's class name as tag. */
class NotificationFactory(private val service: Service, id: Int) : () -> NotificationFactory.Notifier {
    override fun invoke() = Notifier(service, service.javaClass.simpleName)

    class Notifier(context: Context, private val tag: String) {
        // Throws while the Notifier is being made if the notification service cannot be obtained.
        private val manager = context.getSystemService(NotificationManager::class.java)!!

        // Uses the tag passed in rather than the notifier's own, so removing a failure this
        // notifier showed needs its service's class name and the same id.
        fun cancel(id: Int, tag: String) = manager.cancel(tag, id)

        fun showFailure(
            context: Context, id: Int, message: String, contentIntent: PendingIntent,
            vararg actions: NotificationCompat.Action
        ) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.timeline_write_noti_channel), NotificationManager.IMPORTANCE_DEFAULT)
            )
            val builder = Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
            // Copies each compat action into a framework action through the deprecated icon-id
            // constructor, which is why the warning is suppressed.
            @Suppress("DEPRECATION")
            actions.forEach { builder.addAction(Notification.Action.Builder(it.icon, it.title, it.actionIntent).build()) }
            // A later failure posted with the same tag and id replaces this one.
            manager.notify(tag, id, builder.build())
        }
    }

    private companion object {
        const val CHANNEL = "timeline_write"
    }
}
