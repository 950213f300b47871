package app.selectchat

import com.linecorp.line.share.common.model.ChooseSourceService

/** What the chat-selection screen shows for a share: whether non-chat targets are offered, a title, the chooser's source and the text to send. */
data class SelectChatActivityData(
    val allowOthers: Boolean,
    val title: String? = null,
    val service: ChooseSourceService? = null,
    val messageText: String? = null,
)
