/*
 * Each tab names the view id of its badge on the tab bar, so code holding a tab can find its badge
 * view directly.
 */
package tab;

import jp.quatenex.line.androia.R;

/** The main screen's tabs that show a badge on the tab bar, each with its badge view. */
public enum TabType {
    CALL(R.id.main_tab_call_badge),
    WALLET(R.id.main_tab_wallet_badge),
    SQUARE(R.id.main_tab_square_badge),
    COMMERCE_TW(R.id.main_tab_commerce_tw_badge);

    public final int badgeViewId;

    TabType(int badgeViewId) {
        this.badgeViewId = badgeViewId;
    }
}
