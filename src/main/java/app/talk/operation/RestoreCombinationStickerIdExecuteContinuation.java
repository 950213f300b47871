/*
 * Stores what RestoreCombinationStickerIdUseCase.execute needs after a suspension: a
 * CombinationSticker, an Object, a boolean, the step in label and the value to resume with in
 * result. invokeSuspend re-enters execute with this object. Unlike the other resumers here, it
 * post-processes the outcome before returning it.
 */
package app.talk.operation;

import ixlefen.continuation.ResultBox;

import sticker.CombinationSticker;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.RestoreCombinationStickerIdUseCase", f = "RestoreCombinationStickerIdUseCase.kt", l = { 28, 33, 35 }, m = "execute-0E7RQCE", v = 2)
public final class RestoreCombinationStickerIdExecuteContinuation extends ContinuationImpl
{
    public CombinationSticker L$0;
    public Object L$1;
    public boolean Z$0;
    public int label;
    public Object result;
    public final RestoreCombinationStickerIdUseCase this$0;
    
    public RestoreCombinationStickerIdExecuteContinuation(final RestoreCombinationStickerIdUseCase useCase, final ContinuationImpl completion) {
        this$0 = useCase;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label so execute treats the call as a resumption of this object.
        this.label |= Integer.MIN_VALUE;
        final Object outcome = this.this$0.execute(null, this, false);
        // A suspension marker is passed through unchanged. Any other outcome is boxed in a
        // kotlin.Result before being returned.
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return outcome;
        }
        return ResultBox.of(outcome);
    }
}
