package timeline

import post.TimelinePost

/** A timeline post shared to a chat: its id and, when the sender had it, the post. */
data class TimelineShareContent(val postId: String, val post: TimelinePost?)
