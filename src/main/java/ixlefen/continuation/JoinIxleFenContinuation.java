/*
 * Resumes a suspended joinIxleFen call by recording the resumed value, flagging label and calling
 * the client method again with this continuation.
 */
package ixlefen.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "jp.quatenex.line.androia.access.voip.service.VoIPIxleFenRemoteClientImpl",
   f = "VoIPIxleFenRemoteClientImpl.kt",
   l = {256},
   m = "joinIxleFen-BWLJW6A",
   v = 2
)
public final class JoinIxleFenContinuation extends ContinuationImpl {

   public int label;
   public Object result;

   public final IxleFenRemoteClient client;


   public JoinIxleFenContinuation(IxleFenRemoteClient client, ContinuationImpl completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // sign bit tells the suspend function it is being resumed
      this.label |= Integer.MIN_VALUE;
      // Re-entered with null, false and 0 as arguments and this object as the continuation.
      value = this.client.joinIxleFen(null, false, 0, this);
      // A finished value leaves through ResultBox.of; a suspension marker is returned as is.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED?value:ResultBox.of(value);
   }
}
