/*
 * Two states: a chat's group call is either going on or has ended.
 */
package app.groupcall;

/** Whether a group call is going on in a chat. */
public enum GroupCallStatus {
    ONGOING,
    ENDED
}
