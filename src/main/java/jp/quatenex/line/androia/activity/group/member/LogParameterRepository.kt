/*
 * Stores one string per Parameter in a concurrent map; a later put for the same parameter replaces
 * the earlier value.
 */
package jp.quatenex.line.androia.activity.group.member

import java.util.concurrent.ConcurrentHashMap

/** Parameters that every event of the new-group screen carries, set by whoever opened the screen. */
class LogParameterRepository {
    private val common = ConcurrentHashMap<CreateGroupTracking.Parameter, String>()

    fun put(parameter: CreateGroupTracking.Parameter, value: String) {
        common[parameter] = value
    }

    /**
     * toMap copies the map, so later puts do not change a CommonParameters already taken.
     */
    fun getCommonParameters() = CommonParameters(common.toMap())

    class CommonParameters(private val values: Map<CreateGroupTracking.Parameter, String>) {
        fun asLogParameters() = values
    }
}
