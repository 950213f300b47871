/*
 * Scopes of a sync; SyncService sends the constant's name to the server.
 */
package app.syncscope;

/** What a sync covers. */
public enum SyncScope {
    SYNC_ALL,
    HOME,
    GROUP
}
