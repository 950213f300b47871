/*
 * Continuation of a suspended inviteToSpeak call; each resume stores the delivered value, sets the
 * high bit of label and calls client.inviteToSpeak again with itself.
 */
package ixlefen.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "jp.quatenex.line.androia.access.voip.service.VoIPIxleFenRemoteClientImpl",
   f = "VoIPIxleFenRemoteClientImpl.kt",
   l = {238},
   m = "inviteToSpeak-0E7RQCE",
   v = 2
)
public final class InviteToSpeakContinuation extends ContinuationImpl {

   public int label;
   // Holds the value or failure handed in on resume.
   public Object result;

   public final IxleFenRemoteClient client;


   public InviteToSpeakContinuation(IxleFenRemoteClient client, ContinuationImpl completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // sign bit tells the suspend function it is being resumed
      this.label |= Integer.MIN_VALUE;
      value = this.client.inviteToSpeak(null, null, this);
      // If the call suspends again, the marker is returned so nothing is wrapped.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED?value:ResultBox.of(value);
   }
}
