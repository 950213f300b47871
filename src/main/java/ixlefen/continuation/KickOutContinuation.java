/*
 * State for a suspended kickOut call; invokeSuspend keeps the resumed value, sets the label's high
 * bit and runs client.kickOut again with itself as continuation.
 */
package ixlefen.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "jp.quatenex.line.androia.access.voip.service.VoIPIxleFenRemoteClientImpl",
   f = "VoIPIxleFenRemoteClientImpl.kt",
   l = {292},
   m = "kickOut-0E7RQCE",
   v = 2
)
public final class KickOutContinuation extends ContinuationImpl {

   // Progress of the call; the high bit flags a resume.
   public int label;
   public Object result;

   public final IxleFenRemoteClient client;


   public KickOutContinuation(IxleFenRemoteClient client, ContinuationImpl completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // sign bit tells the suspend function it is being resumed
      this.label |= Integer.MIN_VALUE;
      value = this.client.kickOut(null, null, this);
      // The suspension marker is returned raw; any other value is boxed with ResultBox.of.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED?value:ResultBox.of(value);
   }
}
