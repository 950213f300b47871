/*
 * The Set is raw, so implementations receive untyped elements.
 */
package jp.quatenex.line.androia.activity.homev2.groupinvitation;

import java.util.Set;

/** Told which keys a sync covered. */
public interface SyncListener {
    void onSynced(Set keys);
}
