/*
 * A namespace for log enums; ViewType has the one value VIEW.
 */
package eventlog

/** Kinds used in event logs. */
object EventLog {
    enum class ViewType { VIEW }
}
