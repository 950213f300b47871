/*
 * TalkClient.registerUserId calls exactly one of these methods, on its talk-client thread.
 */
package talkclient;

/** Receives the outcome of an asynchronous call to the talk server. */
public interface Callback {
    void onResult(Object result);

    void onError(Throwable t);
}
