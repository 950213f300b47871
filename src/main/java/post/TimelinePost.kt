package post

import java.io.Serializable

/** A timeline post handed along with a share. */
class TimelinePost : Serializable
