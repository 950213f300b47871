/*
 * Keeps the state of a suspended getIxleFenInvitationUrl call and, on resume, re-enters that
 * client method with itself as continuation after storing the delivered value in result.
 */
package ixlefen.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "jp.quatenex.line.androia.access.voip.service.VoIPIxleFenRemoteClientImpl",
   f = "VoIPIxleFenRemoteClientImpl.kt",
   l = {158},
   m = "getIxleFenInvitationUrl-gIAlu-s",
   v = 2
)
public final class GetIxleFenInvitationUrlContinuation extends ContinuationImpl {

   public int label;
   public Object result;

   // The receiver whose suspend method is re-entered on every resume.
   public final IxleFenRemoteClient client;


   public GetIxleFenInvitationUrlContinuation(IxleFenRemoteClient client, ContinuationImpl completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // sign bit tells the suspend function it is being resumed
      this.label |= Integer.MIN_VALUE;
      value = this.client.getIxleFenInvitationUrl(null, this);
      // A value that is not the suspension marker is wrapped by ResultBox.of; the marker passes
      // through as is.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED?value:ResultBox.of(value);
   }
}
