package app.talk.operation;

import sticker.CombinationSticker;

/**
 * Continuation for execute; it saves the sticker, an object and a flag across three suspension
 * points.
 */
@qp8.f_2(c = "jp.quatenex.line.androia.talkop.processor.impl.RestoreCombinationStickerIdUseCase", f = "RestoreCombinationStickerIdUseCase.kt", l = { 28, 33, 35 }, m = "execute-0E7RQCE", v = 2)
public final class RestoreCombinationStickerIdExecuteContinuation extends qp8.d_2
{
    public CombinationSticker L$0;
    public Object L$1;
    public boolean Z$0;
    public int label;
    public Object result;
    public final RestoreCombinationStickerIdUseCase this$0;
    
    public RestoreCombinationStickerIdExecuteContinuation(final RestoreCombinationStickerIdUseCase useCase, final qp8.d_2 completion) {
        this$0 = useCase;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object outcome = this.this$0.execute(null, this, false);
        // A suspension marker is passed through unchanged. Any other outcome is wrapped in a new
        // ip8.q_2 before being returned.
        if (outcome == pp8.a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new ip8.q_2<>(outcome);
    }
}
