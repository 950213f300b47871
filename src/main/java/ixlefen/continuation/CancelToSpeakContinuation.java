/*
 * Saved state for a suspended cancelToSpeak call: invokeSuspend stores the resumed value, flags
 * label, and re-enters client.cancelToSpeak with itself as the continuation.
 */
package ixlefen.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "jp.quatenex.line.androia.access.voip.service.VoIPIxleFenRemoteClientImpl",
   f = "VoIPIxleFenRemoteClientImpl.kt",
   l = {117},
   m = "cancelToSpeak-gIAlu-s",
   v = 2
)
public final class CancelToSpeakContinuation extends ContinuationImpl {

   // Step of the suspended call; the high bit is set each time invokeSuspend runs.
   public int label;
   public Object result;

   public final IxleFenRemoteClient client;


   public CancelToSpeakContinuation(IxleFenRemoteClient client, ContinuationImpl completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // sign bit tells the suspend function it is being resumed
      this.label |= Integer.MIN_VALUE;
      value = this.client.cancelToSpeak(null, this);
      // The suspension marker goes back unchanged; a finished value is wrapped with ResultBox.of.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED?value:ResultBox.of(value);
   }
}
