/*
 * The constants' name() strings are the preference keys that TimelinePreferences.Store writes.
 */
package app.timelineprefs;

/** Keys of the timeline's preferences. */
public enum TimelinePrefKey {
    PREF_KEY_LAST_GROUP_SYNC_TIME
}
