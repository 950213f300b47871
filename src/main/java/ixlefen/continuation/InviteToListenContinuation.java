/*
 * Saved state for a suspended inviteToListen call, re-entered from invokeSuspend after the resumed
 * value is kept in result and the label's high bit is set.
 */
package ixlefen.continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "jp.quatenex.line.androia.access.voip.service.VoIPIxleFenRemoteClientImpl",
   f = "VoIPIxleFenRemoteClientImpl.kt",
   l = {214},
   m = "inviteToListen-0E7RQCE",
   v = 2
)
public final class InviteToListenContinuation extends ContinuationImpl {

   public int label;
   public Object result;

   public final IxleFenRemoteClient client;


   // Keeps client for the re-entry and hands completion to the base class.
   public InviteToListenContinuation(IxleFenRemoteClient client, ContinuationImpl completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // sign bit tells the suspend function it is being resumed
      this.label |= Integer.MIN_VALUE;
      value = this.client.inviteToListen(null, null, this);
      // The marker goes out unchanged; other values are boxed through ResultBox.of.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED?value:ResultBox.of(value);
   }
}
