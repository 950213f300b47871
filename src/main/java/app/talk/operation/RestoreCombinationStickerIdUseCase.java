/*
 * Gets a combination sticker id in up to three suspending steps, each run on the IO dispatcher. It
 * reads the id kept for the layout in private preferences, calls the server when none is kept or
 * refresh is asked, then commits the server's id before returning it. The label in the
 * continuation records which step to resume, and a step that returns without suspending falls
 * straight into the next case.
 */
package app.talk.operation;

import android.content.Context;
import android.content.SharedPreferences;

import sticker.CombinationSticker;
import talkclient.CallResult;
import talkclient.TalkClient;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Restores the id of a combination sticker: the one kept on this device for its layout, else
 * (or when refresh is asked) the one the server gives, which is then kept.
 */
public final class RestoreCombinationStickerIdUseCase {
    private final SharedPreferences ids;

    public RestoreCombinationStickerIdUseCase(Context context) {
        // Keys are sticker layouts and values are the ids as longs.
        this.ids = context.getSharedPreferences("combination_sticker_ids", Context.MODE_PRIVATE);
    }

    /** A Result of the id: the id (a Long), or kotlin's failure record of the server's exception. */
    public final Object execute(CombinationSticker sticker, Continuation continuation, boolean refresh) {
        RestoreCombinationStickerIdExecuteContinuation x;
        // A resumed frame carries the sign bit in label, and clearing it continues at the saved
        // step. Any other continuation gets a fresh frame wrapping it.
        if (continuation instanceof RestoreCombinationStickerIdExecuteContinuation && (((RestoreCombinationStickerIdExecuteContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (RestoreCombinationStickerIdExecuteContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new RestoreCombinationStickerIdExecuteContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                x.L$0 = sticker;
                x.Z$0 = refresh;
                x.label = 1;
                // Zero is the default for a missing key, so a kept id of 0 reads the same as none.
                result = SendMessageProcessor.io(() -> ids.getLong(sticker.layout, 0L), x);
                if (result == suspended) {
                    return suspended;
                }
            case 1: {
                ResultKt.throwOnFailure(result);
                long kept = (Long) result;
                // For example, kept 42 without refresh returns 42 at once, while kept 0, or
                // refresh true, goes on to the server.
                if (kept != 0L && !x.Z$0) {
                    return kept;
                }
                String layout = x.L$0.layout;
                x.label = 2;
                result = SendMessageProcessor.io(() -> TalkClient.getInstance().getCombinationStickerId(layout), x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                // A failed call is returned as a failure value, not thrown, and nothing is written
                // to the preferences.
                if (result instanceof CallResult.Failure) {
                    return ResultKt.createFailure(((CallResult.Failure<?>) result).exception);
                }
                x.L$1 = ((CallResult.Success<?>) result).value;
                String layout = x.L$0.layout;
                long id = (Long) x.L$1;
                x.label = 3;
                // Commit is synchronous, so the id is on disk before it is returned; the commit's
                // boolean is ignored.
                result = SendMessageProcessor.io(() -> ids.edit().putLong(layout, id).commit(), x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 3:
                ResultKt.throwOnFailure(result);
                // The id is read from the frame because result now holds the commit's outcome.
                return x.L$1;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
