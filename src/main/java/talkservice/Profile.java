/*
 * Holds a talk-server user's mid and optional user id; isSetUserId reports whether that id is
 * non-null.
 */
package talkservice;

/** A user's profile on the talk server. */
public class Profile {
    public String mid;
    public String userId;

    public Profile(String mid, String userId) {
        this.mid = mid;
        this.userId = userId;
    }

    public boolean isSetUserId() {
        return userId != null;
    }
}
