/*
 * Resume point for a suspended getIxleFenSpeakersForNonMember call; besides label and result it
 * carries a speakers list slot, and invokeSuspend re-enters the client method with this object
 * after recording the resumed value.
 */
package ixlefen.continuation;

import java.util.List;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "jp.quatenex.line.androia.access.voip.service.VoIPIxleFenRemoteClientImpl",
   f = "VoIPIxleFenRemoteClientImpl.kt",
   l = {171},
   m = "getIxleFenSpeakersForNonMember-0E7RQCE",
   v = 2
)
public final class GetIxleFenSpeakersForNonMemberContinuation extends ContinuationImpl {

   public List speakers;
   public int label;
   public Object result;

   public final IxleFenRemoteClient client;


   public GetIxleFenSpeakersForNonMemberContinuation(IxleFenRemoteClient client, ContinuationImpl completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // sign bit tells the suspend function it is being resumed
      this.label |= Integer.MIN_VALUE;
      // Re-entered with two null arguments and this object as continuation.
      value = this.client.getIxleFenSpeakersForNonMember(null, null, this);
      // The suspension marker is returned unchanged so the caller waits for the next resume.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED?value:ResultBox.of(value);
   }
}
