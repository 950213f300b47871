/*
 * Resumes a suspended kicOutNonMembers call: the delivered value goes into result, label gets its
 * high bit, and the client method is called again with this continuation.
 */
package ixlefen.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "jp.quatenex.line.androia.access.voip.service.VoIPIxleFenRemoteClientImpl",
   f = "VoIPIxleFenRemoteClientImpl.kt",
   l = {286},
   m = "kicOutNonMembers-gIAlu-s",
   v = 2
)
public final class KickOutNonMembersContinuation extends ContinuationImpl {

   public int label;
   public Object result;

   // Receiver of the re-entered kicOutNonMembers call.
   public final IxleFenRemoteClient client;


   public KickOutNonMembersContinuation(IxleFenRemoteClient client, ContinuationImpl completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      // Stored first, so the value is there when the call re-enters.
      this.result = value;
      // sign bit tells the suspend function it is being resumed
      this.label |= Integer.MIN_VALUE;
      value = this.client.kicOutNonMembers(null, this);
      // Returns the marker unchanged while pending, otherwise the boxed result.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED?value:ResultBox.of(value);
   }
}
