package jp.quatenex.line.androia.activity.friendrequest;

import android.app.Activity;

/** The list of friend requests received, opened from the friend-request notification. */
public class FriendRequestsListActivity extends Activity {
}
