/*
 * LocalProfile implements this and merges each update's values into its own.
 */
package profile;

import profileupdate.ProfileUpdate;

/** Told when attributes of the account's profile change. */
public interface ProfileUpdateListener {
    void onProfileUpdated(ProfileUpdate update);
}
