/*
 * Holds one settings instance, created when the class loads and returned by getInstanceDeprecated.
 */
package jp.quatenex.line.androia.settings

/** The app's settings. */
class AppSettings private constructor() {
    /**
     * The flag inside starts true and is volatile, so a write on one thread is seen by reads on
     * others.
     */
    val obsoleteSettings = ObsoleteSettings()

    /** Settings kept from the old settings set. */
    class ObsoleteSettings {
        /** Whether videos may be attached to chats. */
        @Volatile
        var videoAttachAvailable = true
    }

    companion object {
        private val instance = AppSettings()

        @JvmStatic
        fun getInstanceDeprecated(): AppSettings = instance
    }
}
