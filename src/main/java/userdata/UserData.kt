package userdata

/** A user as chats show it. */
data class UserData(val mid: String, val displayName: String)
