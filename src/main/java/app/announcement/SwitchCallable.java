/*
 * A single Function0 holds one of three small lambda bodies, chosen by switchId and applied to a
 * captured target. The caller must pair each id with the matching target type, because every
 * branch casts target without checking it.
 */
package app.announcement;

import android.webkit.WebView;

import com.linecorp.line.ladsdk.ui.inventory.timeline.video.LadVideoLinkActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SwitchCallable implements Function0 {
    /**
     * Id 0 expects an Announcement, id 1 a MutableStateFlow, and any other value a
     * LadVideoLinkActivity.
     */
    public final int switchId;
    public final Object target;

    public SwitchCallable(Object target, int switchId) {
        this.switchId = switchId;
        this.target = target;
    }

    // Runs the lambda body selected by switchId against the captured target.
    @Override
    public final Object invoke() {
        int switchId = this.switchId;
        Object target = this.target;
        switch (switchId) {
            case 0:
                {
                    // Maps the stored int to a permission by testing ANYONE_IN_CHAT, then
                    // CREATOR_ONLY, then NO_ONE, returning the first whose value matches; a value
                    // equal to CREATOR_ONLY's stops at the second test, and a value matching none
                    // becomes UNKNOWN.
                    Announcement announcement = (Announcement) target;
                    int permissionValue = announcement.permissionValue;
                    Announcement.AnnouncementPermission permission = Announcement.AnnouncementPermission.ANYONE_IN_CHAT;
                    if (permissionValue != permission.getValue()) {
                        permission = Announcement.AnnouncementPermission.CREATOR_ONLY;
                        if (permissionValue != permission.getValue()) {
                            permission = Announcement.AnnouncementPermission.NO_ONE;
                            if (permissionValue != permission.getValue()) {
                                permission = Announcement.AnnouncementPermission.UNKNOWN;
                            }
                        }
                    }
                    return permission;
                }
            case 1:
                ((MutableStateFlow) target).setValue(Boolean.TRUE);
                // Unit is returned so the branch still satisfies the Function0 return type.
                return Unit.INSTANCE;
            default:
                {
                    LadVideoLinkActivity activity = (LadVideoLinkActivity) target;
                    // Android's findViewById returns null when no view with this id is present in
                    // the activity's layout.
                    return (WebView) activity.findViewById(jp.quatenex.line.androia.R.id.ad_video_landing_web);
                }
        }
    }
}
