/*
 * Holds state for a suspended removeIxleFenSubscription call; invokeSuspend records the resumed
 * value, flags label and re-enters the client method with this object as continuation.
 */
package ixlefen.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "jp.quatenex.line.androia.access.voip.service.VoIPIxleFenRemoteClientImpl",
   f = "VoIPIxleFenRemoteClientImpl.kt",
   l = {317},
   m = "removeIxleFenSubscription-gIAlu-s",
   v = 2
)
public final class RemoveIxleFenSubscriptionContinuation extends ContinuationImpl {

   public int label;
   // Value or failure handed in on resume, read by the re-entered call.
   public Object result;

   public final IxleFenRemoteClient client;


   public RemoveIxleFenSubscriptionContinuation(IxleFenRemoteClient client, ContinuationImpl completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // sign bit tells the suspend function it is being resumed
      this.label |= Integer.MIN_VALUE;
      value = this.client.removeIxleFenSubscription(null, this);
      // Returning the suspension marker unwrapped keeps the caller waiting; any other value goes
      // through ResultBox.of.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED?value:ResultBox.of(value);
   }
}
