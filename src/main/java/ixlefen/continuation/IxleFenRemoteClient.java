/*
 * Wraps each voice room server call in a coroutine state machine over
 * VoiceRoomServer.getInstance(). Every method follows the same path. It reuses its continuation
 * when that continuation is of its own class and marked for resume, and otherwise builds a new
 * one. At state 0 it calls the server and passes COROUTINE_SUSPENDED up if the server suspends; at
 * state 1 it takes the outcome from x.result. Two methods do work after the call: the speakers
 * method filters the members map, and the square info method turns a null answer into a failure.
 * Values needed after the call live in continuation fields, since a suspension drops the Java
 * frame.
 */
package ixlefen.continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import registry.ComponentRegistry;
import voiceroom.VoiceRoomServer;

/**
 * The app's client of the voice room ("IxleFen") server of square chats. Each call is a suspend
 * function, written as the state machine its continuation class belongs to, with one suspension:
 * the server's call. It passes on the outcome the server resumes it with: the server's answer, or
 * the server's refusal as a failed result, which it does not throw; its continuation boxes that
 * outcome in kotlin.Result for the caller.
 */
public final class IxleFenRemoteClient {
   /** The app's one client, made through the component registry. */
   public static final ComponentRegistry.Key<IxleFenRemoteClient> KEY = context -> new IxleFenRemoteClient();

   /** Withdraws the user's request to speak. */
   public final Object cancelToSpeak(String chatMid, Continuation continuation) {
      CancelToSpeakContinuation x;
      // The sign bit of label is the resume mark. Only a continuation of this method's own class
      // that carries it is reused, and the bit is subtracted so label holds the plain state: for
      // example, Integer.MIN_VALUE + 1, which is -2147483647, becomes 1.
      if (continuation instanceof CancelToSpeakContinuation && (((CancelToSpeakContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         x = (CancelToSpeakContinuation) continuation;
         x.label -= Integer.MIN_VALUE;
      } else {
         // Any other continuation, such as the caller's, is wrapped in a new state object built
         // around it, so each fresh call gets its own state.
         x = new CancelToSpeakContinuation(this, (ContinuationImpl) continuation);
      }
      Object result = x.result;
      // The switch is the whole machine: state 0 starts the server call, and state 1 picks up
      // after a suspension.
      switch (x.label) {
         case 0:
            // throwOnFailure rethrows when result holds a Result.Failure, so state 0 never starts
            // the server call on top of a failure.
            ResultKt.throwOnFailure(result);
            // label becomes 1 before the call so that, when the server later resumes x, this
            // method goes straight to case 1 instead of calling the server a second time.
            x.label = 1;
            result = VoiceRoomServer.getInstance().cancelToSpeak(chatMid, x);
            // COROUTINE_SUSPENDED is passed up unchanged so that each caller up the chain suspends
            // too; the answer comes back later through x.result.
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return result;
            }
            break;
         // On the resumed path, result already holds what the server resumed x with, so nothing is
         // left to do but return it.
         case 1:
            break;
         // Any other label means x was resumed without this method having started it.
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      return result;
   }

   /** The room's events after the given revision, in order, while the subscription lasts. */
   public final Object fetchIxleFenEvents(String chatMid, String subscriptionId, long afterRevision, Continuation continuation) {
      FetchIxleFenEventsContinuation x;
      // The instanceof test is against this method's own continuation class, so a state object of
      // another method is never reused here, even one carrying the mark.
      if (continuation instanceof FetchIxleFenEventsContinuation && (((FetchIxleFenEventsContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         x = (FetchIxleFenEventsContinuation) continuation;
         // Clearing the mark before the switch matters: left set, label would be negative, match
         // neither case and reach the default.
         x.label -= Integer.MIN_VALUE;
      } else {
         x = new FetchIxleFenEventsContinuation(this, (ContinuationImpl) continuation);
      }
      Object result = x.result;
      switch (x.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            x.label = 1;
            // None of the arguments is saved in x, since nothing after the call reads them; only
            // values used after resuming need storing.
            result = VoiceRoomServer.getInstance().fetchIxleFenEvents(chatMid, subscriptionId, afterRevision, x);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return result;
            }
            break;
         case 1:
            break;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      return result;
   }

   /** A ticket into the room for the invitee (for anyone when null). */
   public final Object getIxleFenInvitationTicket(String chatMid, String inviteeMid, Continuation continuation) {
      GetIxleFenInvitationTicketContinuation x;
      if (continuation instanceof GetIxleFenInvitationTicketContinuation && (((GetIxleFenInvitationTicketContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         x = (GetIxleFenInvitationTicketContinuation) continuation;
         x.label -= Integer.MIN_VALUE;
      } else {
         x = new GetIxleFenInvitationTicketContinuation(this, (ContinuationImpl) continuation);
      }
      Object result = x.result;
      switch (x.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            x.label = 1;
            // inviteeMid goes to the server as given, null included; this method neither checks
            // nor replaces it.
            result = VoiceRoomServer.getInstance().getInvitationTicket(chatMid, inviteeMid, x);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return result;
            }
            break;
         case 1:
            break;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      return result;
   }

   /** A link into the room that anyone may open. */
   public final Object getIxleFenInvitationUrl(String chatMid, Continuation continuation) {
      GetIxleFenInvitationUrlContinuation x;
      if (continuation instanceof GetIxleFenInvitationUrlContinuation && (((GetIxleFenInvitationUrlContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         x = (GetIxleFenInvitationUrlContinuation) continuation;
         x.label -= Integer.MIN_VALUE;
      } else {
         x = new GetIxleFenInvitationUrlContinuation(this, (ContinuationImpl) continuation);
      }
      Object result = x.result;
      switch (x.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            x.label = 1;
            // Only chatMid is sent, and the answer returns untouched whether the direct or the
            // resumed path produced it.
            result = VoiceRoomServer.getInstance().getInvitationUrl(chatMid, x);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return result;
            }
            break;
         case 1:
            break;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      return result;
   }

   /** The host and speakers of the room, for a user outside the square who holds a ticket of it. */
   public final Object getIxleFenSpeakersForNonMember(String chatMid, String ticket, Continuation continuation) {
      GetIxleFenSpeakersForNonMemberContinuation x;
      if (continuation instanceof GetIxleFenSpeakersForNonMemberContinuation && (((GetIxleFenSpeakersForNonMemberContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         x = (GetIxleFenSpeakersForNonMemberContinuation) continuation;
         x.label -= Integer.MIN_VALUE;
      } else {
         x = new GetIxleFenSpeakersForNonMemberContinuation(this, (ContinuationImpl) continuation);
      }
      Object result = x.result;
      // speakers is filled from x on both paths, so the loop below runs the same whether or not
      // the server suspended.
      List<String> speakers;
      switch (x.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            // The list is made before the call and kept in x, because a suspension drops this
            // frame and the resumed call must find the same list.
            x.speakers = new ArrayList<String>();
            x.label = 1;
            result = VoiceRoomServer.getInstance().getMembersForNonMember(chatMid, ticket, x);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return result;
            }
            // On the direct path the server answered without suspending, and the list is read back
            // from x just as on the resumed path.
            speakers = x.speakers;
            break;
         case 1:
            speakers = x.speakers;
            break;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      // A failed result goes back as it is, so the empty list is dropped and the caller sees the
      // failure instead of an empty answer.
      if (result instanceof Result.Failure) {
         return result;
      }
      // Otherwise result is the members map from member id to role, walked in the map's own
      // iteration order.
      for (Map.Entry<String, VoiceRoomServer.Role> member : ((Map<String, VoiceRoomServer.Role>) result).entrySet()) {
         // Every role other than LISTENER counts as a speaker: for example, {a: SPEAKER, b:
         // LISTENER} gives [a].
         if (member.getValue() != VoiceRoomServer.Role.LISTENER) {
            speakers.add(member.getKey());
         }
      }
      // On success the answer is the plain list, not wrapped in a Result.
      return speakers;
   }

   /** The square the chat belongs to. */
   public final Object getSquareInfoByChatMid(String chatMid, Continuation continuation) {
      GetSquareInfoByChatMidContinuation x;
      if (continuation instanceof GetSquareInfoByChatMidContinuation && (((GetSquareInfoByChatMidContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         x = (GetSquareInfoByChatMidContinuation) continuation;
         x.label -= Integer.MIN_VALUE;
      } else {
         // The resume test is the same here; this method's class also carries chatMid between the
         // two states.
         x = new GetSquareInfoByChatMidContinuation(this, (ContinuationImpl) continuation);
      }
      Object result = x.result;
      switch (x.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            // chatMid is saved in x because the failure message after the call needs it, and a
            // suspension drops the parameter along with the frame.
            x.chatMid = chatMid;
            x.label = 1;
            result = VoiceRoomServer.getInstance().getSquareInfoByChatMid(chatMid, x);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return result;
            }
            break;
         case 1:
            // On resume the parameter is replaced with the saved value, since the resuming call's
            // argument need not be the original.
            chatMid = x.chatMid;
            break;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      // A null answer becomes a failed result carrying NoSuchElementException; for chat "c1" the
      // message is "No square has the chat c1". Any other answer, a failed result included, goes
      // back unchanged.
      return result != null ? result : ResultKt.createFailure(new NoSuchElementException("No square has the chat " + chatMid));
   }

   /** Invites the user to take the role (host only). */
   public final Object inviteToChangeRole(String chatMid, String mid, VoiceRoomServer.Role role, Continuation continuation) {
      InviteToChangeRoleContinuation x;
      if (continuation instanceof InviteToChangeRoleContinuation && (((InviteToChangeRoleContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         x = (InviteToChangeRoleContinuation) continuation;
         x.label -= Integer.MIN_VALUE;
      } else {
         x = new InviteToChangeRoleContinuation(this, (ContinuationImpl) continuation);
      }
      Object result = x.result;
      switch (x.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            x.label = 1;
            // role is passed through unchecked, so LISTENER or SPEAKER here makes the same server
            // call as inviteToListen or inviteToSpeak.
            result = VoiceRoomServer.getInstance().invite(chatMid, mid, role, x);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return result;
            }
            break;
         case 1:
            break;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      return result;
   }

   /** Invites the user to listen (host only). */
   public final Object inviteToListen(String chatMid, String mid, Continuation continuation) {
      InviteToListenContinuation x;
      if (continuation instanceof InviteToListenContinuation && (((InviteToListenContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         x = (InviteToListenContinuation) continuation;
         x.label -= Integer.MIN_VALUE;
      } else {
         x = new InviteToListenContinuation(this, (ContinuationImpl) continuation);
      }
      Object result = x.result;
      switch (x.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            x.label = 1;
            // The same invite call as in inviteToChangeRole, with the role fixed to LISTENER.
            result = VoiceRoomServer.getInstance().invite(chatMid, mid, VoiceRoomServer.Role.LISTENER, x);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return result;
            }
            break;
         case 1:
            break;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      return result;
   }

   /** Invites the user to speak, answering their request if they made one (host only). */
   public final Object inviteToSpeak(String chatMid, String mid, Continuation continuation) {
      InviteToSpeakContinuation x;
      if (continuation instanceof InviteToSpeakContinuation && (((InviteToSpeakContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         x = (InviteToSpeakContinuation) continuation;
         x.label -= Integer.MIN_VALUE;
      } else {
         x = new InviteToSpeakContinuation(this, (ContinuationImpl) continuation);
      }
      Object result = x.result;
      switch (x.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            x.label = 1;
            // The role is fixed to SPEAKER; the server call is the same invite used for every
            // role.
            result = VoiceRoomServer.getInstance().invite(chatMid, mid, VoiceRoomServer.Role.SPEAKER, x);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return result;
            }
            break;
         case 1:
            break;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      return result;
   }

   /** Joins the room (opening it as host, for at most maxSpeakers speakers, 0 for any number),
    * or takes the role the user was invited to; answers the id of the room's event subscription. */
   public final Object joinIxleFen(String chatMid, boolean asHost, int maxSpeakers, Continuation continuation) {
      JoinIxleFenContinuation x;
      if (continuation instanceof JoinIxleFenContinuation && (((JoinIxleFenContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         x = (JoinIxleFenContinuation) continuation;
         x.label -= Integer.MIN_VALUE;
      } else {
         x = new JoinIxleFenContinuation(this, (ContinuationImpl) continuation);
      }
      Object result = x.result;
      switch (x.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            x.label = 1;
            // asHost and maxSpeakers go to the server as given, with no range check here.
            result = VoiceRoomServer.getInstance().joinIxleFen(chatMid, asHost, maxSpeakers, x);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return result;
            }
            break;
         case 1:
            break;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      return result;
   }

   /** Kicks out everyone in the room outside the square (host only); answers whom. */
   public final Object kicOutNonMembers(String chatMid, Continuation continuation) {
      KickOutNonMembersContinuation x;
      // This method pairs only with KickOutNonMembersContinuation, so a KickOutContinuation passed
      // here fails the test and is wrapped afresh, even though the two kick methods look alike.
      if (continuation instanceof KickOutNonMembersContinuation && (((KickOutNonMembersContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         x = (KickOutNonMembersContinuation) continuation;
         x.label -= Integer.MIN_VALUE;
      } else {
         x = new KickOutNonMembersContinuation(this, (ContinuationImpl) continuation);
      }
      Object result = x.result;
      switch (x.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            x.label = 1;
            result = VoiceRoomServer.getInstance().kickOutNonMembers(chatMid, x);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return result;
            }
            break;
         case 1:
            break;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      return result;
   }

   /** Kicks the user out of the room (host only). */
   public final Object kickOut(String chatMid, String mid, Continuation continuation) {
      KickOutContinuation x;
      if (continuation instanceof KickOutContinuation && (((KickOutContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         x = (KickOutContinuation) continuation;
         x.label -= Integer.MIN_VALUE;
      } else {
         x = new KickOutContinuation(this, (ContinuationImpl) continuation);
      }
      Object result = x.result;
      switch (x.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            x.label = 1;
            // chatMid and mid are read only at state 0, so neither is kept in x.
            result = VoiceRoomServer.getInstance().kickOut(chatMid, mid, x);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return result;
            }
            break;
         case 1:
            break;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      return result;
   }

   /** Rejects the requests to speak of all these users (host only). */
   public final Object rejectSpeakers(String chatMid, List<String> mids, Continuation continuation) {
      RejectSpeakersContinuation x;
      if (continuation instanceof RejectSpeakersContinuation && (((RejectSpeakersContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         x = (RejectSpeakersContinuation) continuation;
         x.label -= Integer.MIN_VALUE;
      } else {
         x = new RejectSpeakersContinuation(this, (ContinuationImpl) continuation);
      }
      Object result = x.result;
      switch (x.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            x.label = 1;
            // The whole list goes in one server call, so [u1, u2] rejects both users at once; an
            // empty list is sent as it is.
            result = VoiceRoomServer.getInstance().rejectSpeakers(chatMid, mids, x);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return result;
            }
            break;
         case 1:
            break;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      return result;
   }

   /** Rejects the user's request to speak (host only). */
   public final Object rejectToSpeak(String chatMid, String mid, Continuation continuation) {
      RejectToSpeakContinuation x;
      if (continuation instanceof RejectToSpeakContinuation && (((RejectToSpeakContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         x = (RejectToSpeakContinuation) continuation;
         x.label -= Integer.MIN_VALUE;
      } else {
         x = new RejectToSpeakContinuation(this, (ContinuationImpl) continuation);
      }
      Object result = x.result;
      switch (x.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            x.label = 1;
            // List.of makes a one-element immutable list, so this is rejectSpeakers for one user.
            // List.of throws NullPointerException for a null mid before the server is called.
            result = VoiceRoomServer.getInstance().rejectSpeakers(chatMid, List.of(mid), x);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return result;
            }
            break;
         case 1:
            break;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      return result;
   }

   /** Ends the subscription and leaves the room; a host leaving closes it. */
   public final Object removeIxleFenSubscription(String subscriptionId, Continuation continuation) {
      RemoveIxleFenSubscriptionContinuation x;
      if (continuation instanceof RemoveIxleFenSubscriptionContinuation && (((RemoveIxleFenSubscriptionContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
         x = (RemoveIxleFenSubscriptionContinuation) continuation;
         x.label -= Integer.MIN_VALUE;
      } else {
         x = new RemoveIxleFenSubscriptionContinuation(this, (ContinuationImpl) continuation);
      }
      Object result = x.result;
      switch (x.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            x.label = 1;
            // No chat id is sent: the subscription id alone names the room membership being ended.
            result = VoiceRoomServer.getInstance().removeIxleFenSubscription(subscriptionId, x);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return result;
            }
            break;
         case 1:
            break;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      // As in every method here, a failed result comes back as a value, so callers must test it
      // rather than catch it.
      return result;
   }
}
