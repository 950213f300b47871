/*
 * Resumes a suspended inviteToChangeRole call: the delivered value is stored in result, the label
 * is flagged, and the client method runs again with three null arguments and this continuation.
 */
package ixlefen.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "jp.quatenex.line.androia.access.voip.service.VoIPIxleFenRemoteClientImpl",
   f = "VoIPIxleFenRemoteClientImpl.kt",
   l = {204},
   m = "inviteToChangeRole-BWLJW6A",
   v = 2
)
public final class InviteToChangeRoleContinuation extends ContinuationImpl {

   // Counter of the call's progress; only its high bit is touched here.
   public int label;
   public Object result;

   public final IxleFenRemoteClient client;


   public InviteToChangeRoleContinuation(IxleFenRemoteClient client, ContinuationImpl completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // sign bit tells the suspend function it is being resumed
      this.label |= Integer.MIN_VALUE;
      value = this.client.inviteToChangeRole(null, null, null, this);
      // Wraps a finished value with ResultBox.of; the marker means the call is still pending.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED?value:ResultBox.of(value);
   }
}
