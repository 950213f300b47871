/*
 * Answers two account questions by calling the TalkClient singleton on each query, with nothing
 * cached: a profile fetch decides registration and a restriction call decides restriction, and in
 * both any result that is not Success reads as false.
 */
package account;

import registry.ComponentRegistry;
import talkclient.CallResult;
import talkclient.TalkClient;
import talkservice.FetchReason;

/** The state of the app's account on the talk server. */
public final class AccountStatus {
    /**
     * Each create through the registry builds a new instance; it holds no state, so instances are
     * interchangeable.
     */
    public static final ComponentRegistry.Key<AccountStatus> KEY = context -> new AccountStatus();

    /** Whether the server knows the account the app is signed in as. */
    public boolean isRegistered() {
        return TalkClient.getInstance().getProfile(FetchReason.OPERATION) instanceof CallResult.Success;
    }

    /** Whether the server restricts the account. */
    public boolean isRestricted() {
        CallResult<Boolean> result = TalkClient.getInstance().isAccountRestricted();
        return result instanceof CallResult.Success && ((CallResult.Success<Boolean>) result).value;
    }
}
