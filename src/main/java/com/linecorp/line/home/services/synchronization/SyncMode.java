/*
 * Its single constant FORCED reaches the sync as its enum name.
 */
package com.linecorp.line.home.services.synchronization;

/** How a home services sync runs. */
public enum SyncMode {
    FORCED
}
