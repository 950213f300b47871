package processor

/** Whether handling an operation may post a notification. */
enum class NotificationPolicy { ALLOW_NOTIFICATION, PREVENT_NOTIFICATION }
