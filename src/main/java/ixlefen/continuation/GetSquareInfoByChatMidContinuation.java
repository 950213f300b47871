/*
 * Captures a suspended getSquareInfoByChatMid call, with a chatMid slot alongside label and
 * result; resuming stores the value, flags the label and calls the client method again with this
 * object.
 */
package ixlefen.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "jp.quatenex.line.androia.access.voip.service.VoIPIxleFenRemoteClientImpl",
   f = "VoIPIxleFenRemoteClientImpl.kt",
   l = {189},
   m = "getSquareInfoByChatMid-gIAlu-s",
   v = 2
)
public final class GetSquareInfoByChatMidContinuation extends ContinuationImpl {

   public String chatMid;
   public int label;
   // Set before the re-entry so the resumed call sees the value it was waiting on.
   public Object result;

   public final IxleFenRemoteClient client;


   public GetSquareInfoByChatMidContinuation(IxleFenRemoteClient client, ContinuationImpl completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // sign bit tells the suspend function it is being resumed
      this.label |= Integer.MIN_VALUE;
      // Re-entry passes null for the argument and this object as continuation.
      value = this.client.getSquareInfoByChatMid(null, this);
      return value == CoroutineSingletons.COROUTINE_SUSPENDED?value:ResultBox.of(value);
   }
}
