/*
 * Resumes a suspended fetchIxleFenEvents call by keeping the resumed value in result, flagging
 * label and calling the client method again with this object.
 */
package ixlefen.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "jp.quatenex.line.androia.access.voip.service.VoIPIxleFenRemoteClientImpl",
   f = "VoIPIxleFenRemoteClientImpl.kt",
   l = {137},
   m = "fetchIxleFenEvents-BWLJW6A",
   v = 2
)
public final class FetchIxleFenEventsContinuation extends ContinuationImpl {

   public int label;
   // The value or failure delivered on resume, stored before the re-entry so the call can read it.
   public Object result;

   public final IxleFenRemoteClient client;


   public FetchIxleFenEventsContinuation(IxleFenRemoteClient client, ContinuationImpl completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // sign bit tells the suspend function it is being resumed
      this.label |= Integer.MIN_VALUE;
      value = this.client.fetchIxleFenEvents(null, null, 0, this);
      // Returning the marker unwrapped tells the caller the call is still pending.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED?value:ResultBox.of(value);
   }
}
