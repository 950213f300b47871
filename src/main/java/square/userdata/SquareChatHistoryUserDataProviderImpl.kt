/*
 * Both stores come from ComponentRegistry at construction, so every provider made for the same
 * application shares the same two instances.
 */
package square.userdata

import android.content.Context
import registry.ComponentRegistry

/** Where square chat history gets its users: the app's one bot and group-member stores. */
class SquareChatHistoryUserDataProviderImpl(context: Context) {
    val botDomainBo: SquareBotDomainBo = ComponentRegistry.get(context, SquareBotDomainBo.KEY)
    val groupMemberDomainBo: SquareGroupMemberDomainBo = ComponentRegistry.get(context, SquareGroupMemberDomainBo.KEY)
}
