/*
 * Sets button-style content descriptions on views and reports whether touch exploration is on.
 * Text is wrapped in the access_common_button string unless the view is a clickable ImageView. The
 * AccessibilityManager is fetched lazily and cached on the shared INSTANCE.
 */
package app.accessibility;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;

import jp.quatenex.line.androia.R;

import appcontext.AppContextProvider;

public final class AccessibilityHelper {

    public static final AccessibilityHelper INSTANCE = new AccessibilityHelper();
    public AccessibilityManager accessibilityManager;

    /**
     * The view must be non-null here, because its context resolves textId before the null check
     * runs.
     */
    public static void setContentDescriptionFromRes(View view, int textId) {
        setButtonContentDescription(view, view.getContext().getString(textId));
    }

    /**
     * buttonのcontentDescriptionを設定する
     */
    public static void setButtonContentDescription(View view, String text) {
        String desc = text;
        if (view == null) {
            return;
        }
        // A clickable ImageView keeps the plain text, and a non-clickable one is formatted with
        // the app context.
        if(view instanceof ImageView){
            if(!view.isClickable()){
                desc = AppContextProvider.get().getString(R.string.access_common_button, text);
            }
        }else{
            desc = view.getContext().getString(R.string.access_common_button, text);
        }
        view.setContentDescription(desc);
    }

    public final boolean isTouchExplorationActive() {
        // If getSystemService throws, the field stays null and the next call tries again.
        if (accessibilityManager == null) {
            synchronized (AccessibilityHelper.class) {
                try {
                    accessibilityManager = (AccessibilityManager) AppContextProvider.get()
                            .getSystemService(Context.ACCESSIBILITY_SERVICE);
                } catch (Exception e) {

                }
            }
        }
        // Returns false when no manager could be obtained.
        return accessibilityManager != null && accessibilityManager.isEnabled()
                && accessibilityManager.isTouchExplorationEnabled();
    }
}
