/*
 * Declares a Fragment whose only shown member is a callback interface with one success method and
 * one failure method that receives the Throwable.
 */
package jp.quatenex.line.androia.activity.setting.fragment;

import android.app.Fragment;

/** The settings screen of the profile's user id. */
public class SettingsProfileIDFragment extends Fragment {
    /** Told how registering a user id ended. */
    public interface RegisterCallback {
        void onRegistered();

        void onRegisterFailed(Throwable t);
    }
}
