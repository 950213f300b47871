/*
 * Saved state for a suspended rejectSpeakers call; on resume it stores the delivered value, flags
 * label and re-enters client.rejectSpeakers with two nulls and itself.
 */
package ixlefen.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "jp.quatenex.line.androia.access.voip.service.VoIPIxleFenRemoteClientImpl",
   f = "VoIPIxleFenRemoteClientImpl.kt",
   l = {298},
   m = "rejectSpeakers-0E7RQCE",
   v = 2
)
public final class RejectSpeakersContinuation extends ContinuationImpl {

   public int label;
   public Object result;

   public final IxleFenRemoteClient client;


   // completion receives the outcome once the call ends; client is kept for re-entry.
   public RejectSpeakersContinuation(IxleFenRemoteClient client, ContinuationImpl completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // sign bit tells the suspend function it is being resumed
      this.label |= Integer.MIN_VALUE;
      value = this.client.rejectSpeakers(null, null, this);
      // Pending calls return the marker; finished ones return ResultBox.of of the value.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED?value:ResultBox.of(value);
   }
}
