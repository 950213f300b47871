/*
 * Lists the reasons for fetching talk-server data; an operation is the only one.
 */
package talkservice;

/** Why the app fetches data from the talk server. */
public enum FetchReason {
    OPERATION
}
