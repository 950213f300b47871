/*
 * Each client call goes through answer, which queues the lambda on one static single-thread daemon
 * executor that every instance shares, runs it while holding this server's monitor, and resumes
 * the intercepted continuation with the lambda's value or, when it throws an exception, with a
 * Kotlin failure result; the method itself returns the coroutine-suspended marker. The lambdas use
 * caller, room and hostsRoom to refuse a call with no signed-in user, an unknown chat or a caller
 * who is not the room's host. Seeding methods such as signIn, addSquareChat, enter and
 * requestToSpeak run directly under the same monitor, and enter and requestToSpeak append events
 * just as client calls do. Subscription ids and tickets draw from one counter, so on a fresh
 * server the first join answers sub1 and a ticket asked for next is ticket2.
 */
package voiceroom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Stand-in for the voice room server of square chats: an in-process server keeping a room per
 * square chat (members with roles, speak requests, role invitations, invitation tickets, an event
 * list) and the subscriptions of the users in them. Each call suspends its caller, is answered on
 * the server's own thread from that state for the signed-in user, and resumes the caller with the
 * answer, or with a RefusedException where the state does not allow the call. Tests seed it.
 */
public final class VoiceRoomServer {
   public enum Role { HOST, SPEAKER, LISTENER }

   public record SquareInfo(String squareMid, String chatMid, String name) {
   }

   /** One change in a room; revisions count from 1, in order. */
   public record Event(long revision, String type, String mid, Role role) {
   }

   public static final class RefusedException extends RuntimeException {
      RefusedException(String message) {
         super(message);
      }
   }

   private static final class Room {
      final SquareInfo info;
      final Set<String> squareMembers;
      final Map<String, Role> members = new LinkedHashMap<>();
      final Set<String> speakRequests = new LinkedHashSet<>();
      final Map<String, Role> invitations = new HashMap<>();
      // ticket -> the one user it is for, or null for anyone
      final Map<String, String> tickets = new HashMap<>();
      final List<Event> events = new ArrayList<>();
      int maxSpeakers;

      Room(SquareInfo info, Set<String> squareMembers) {
         this.info = info;
         this.squareMembers = squareMembers;
      }

      void event(String type, String mid, Role role) {
         events.add(new Event(events.size() + 1, type, mid, role));
      }
   }

   private static final ExecutorService THREAD = Executors.newSingleThreadExecutor(r -> {
      Thread thread = new Thread(r, "voice-room-server");
      thread.setDaemon(true);
      return thread;
   });
   private static VoiceRoomServer instance = new VoiceRoomServer();

   private final Map<String, Room> rooms = new HashMap<>();
   // subscription id -> {chatMid, mid}
   private final Map<String, String[]> subscriptions = new HashMap<>();
   private String sessionMid;
   private int lastId;

   public static synchronized VoiceRoomServer getInstance() {
      return instance;
   }

   /** Starts over with an empty server. */
   public static synchronized void reset() {
      instance = new VoiceRoomServer();
   }

   // ---- state seeded by tests (the session, square chats, other users' doings)

   public synchronized void signIn(String mid) {
      sessionMid = mid;
   }

   public synchronized void addSquareChat(String squareMid, String chatMid, String name, String... memberMids) {
      rooms.put(chatMid, new Room(new SquareInfo(squareMid, chatMid, name), new HashSet<>(List.of(memberMids))));
   }

   public synchronized void enter(String chatMid, String mid, Role role) {
      Room room = room(chatMid);
      room.members.put(mid, role);
      room.event("JOINED", mid, role);
   }

   public synchronized void requestToSpeak(String chatMid, String mid) {
      Room room = room(chatMid);
      room.speakRequests.add(mid);
      room.event("REQUESTED_TO_SPEAK", mid, null);
   }

   // ---- calls of the app's client

   public Object joinIxleFen(String chatMid, boolean asHost, int maxSpeakers, Continuation<Object> continuation) {
      return answer(continuation, () -> {
         String caller = caller();
         Room room = room(chatMid);
         Role role;
         if (asHost) {
            if (room.members.containsValue(Role.HOST)) {
               throw new RefusedException("The room has a host");
            }
            role = Role.HOST;
            room.maxSpeakers = maxSpeakers;
         } else {
            if (!room.members.containsValue(Role.HOST)) {
               throw new RefusedException("The room is not open");
            }
            role = room.invitations.get(caller);
            if (role == null && room.members.containsKey(caller)) {
               throw new RefusedException("Already in the room");
            }
            if (role == Role.SPEAKER && room.maxSpeakers > 0
                  && room.members.values().stream().filter(r -> r == Role.SPEAKER).count() >= room.maxSpeakers) {
               throw new RefusedException("The room has no place for another speaker");
            }
            room.invitations.remove(caller);
            role = role != null ? role : Role.LISTENER;
         }
         room.members.put(caller, role);
         room.event("JOINED", caller, role);
         String id = "sub" + ++lastId;
         subscriptions.put(id, new String[]{chatMid, caller});
         return id;
      });
   }

   public Object removeIxleFenSubscription(String subscriptionId, Continuation<Object> continuation) {
      return answer(continuation, () -> {
         String caller = caller();
         String[] subscription = subscriptions.get(subscriptionId);
         if (subscription == null || !subscription[1].equals(caller)) {
            throw new RefusedException("No such subscription");
         }
         subscriptions.remove(subscriptionId);
         Room room = room(subscription[0]);
         Role role = room.members.remove(caller);
         if (role != null) {
            room.event("LEFT", caller, role);
         }
         if (role == Role.HOST) {
            room.members.clear();
            room.speakRequests.clear();
            room.invitations.clear();
            room.event("CLOSED", caller, null);
         }
         return Unit.INSTANCE;
      });
   }

   public Object fetchIxleFenEvents(String chatMid, String subscriptionId, long afterRevision, Continuation<Object> continuation) {
      return answer(continuation, () -> {
         String[] subscription = subscriptions.get(subscriptionId);
         if (subscription == null || !subscription[0].equals(chatMid) || !subscription[1].equals(caller())) {
            throw new RefusedException("No such subscription");
         }
         List<Event> events = room(chatMid).events;
         return new ArrayList<>(events.subList((int) Math.min(afterRevision, events.size()), events.size()));
      });
   }

   /** The square chat's square, or null for a chat the server holds no square for. */
   public Object getSquareInfoByChatMid(String chatMid, Continuation<Object> continuation) {
      return answer(continuation, () -> rooms.containsKey(chatMid) ? rooms.get(chatMid).info : null);
   }

   /** Asks the user to take the role, which they do by joining again; answers a speak request. */
   public Object invite(String chatMid, String mid, Role role, Continuation<Object> continuation) {
      return answer(continuation, () -> {
         Room room = hostsRoom(chatMid);
         if (role == Role.HOST || room.members.get(mid) == role) {
            throw new RefusedException("Cannot invite " + mid + " to be " + role);
         }
         room.speakRequests.remove(mid);
         room.invitations.put(mid, role);
         room.event("INVITED", mid, role);
         return Unit.INSTANCE;
      });
   }

   public Object cancelToSpeak(String chatMid, Continuation<Object> continuation) {
      return answer(continuation, () -> {
         String caller = caller();
         Room room = room(chatMid);
         if (!room.speakRequests.remove(caller)) {
            throw new RefusedException("No request to speak");
         }
         room.event("CANCELED_TO_SPEAK", caller, null);
         return Unit.INSTANCE;
      });
   }

   public Object rejectSpeakers(String chatMid, List<String> mids, Continuation<Object> continuation) {
      return answer(continuation, () -> {
         Room room = hostsRoom(chatMid);
         if (!room.speakRequests.containsAll(mids)) {
            throw new RefusedException("Not all of them asked to speak");
         }
         for (String mid : mids) {
            room.speakRequests.remove(mid);
            room.event("REJECTED_TO_SPEAK", mid, null);
         }
         return Unit.INSTANCE;
      });
   }

   /** The room's members and roles, for a user outside the square holding a ticket of the room. */
   public Object getMembersForNonMember(String chatMid, String ticket, Continuation<Object> continuation) {
      return answer(continuation, () -> {
         String caller = caller();
         Room room = room(chatMid);
         String invitee = room.tickets.get(ticket);
         if (!room.tickets.containsKey(ticket) || (invitee != null && !invitee.equals(caller))) {
            throw new RefusedException("The ticket is not valid");
         }
         return new LinkedHashMap<>(room.members);
      });
   }

   /** A ticket into the room for the invitee, or for anyone when null. */
   public Object getInvitationTicket(String chatMid, String inviteeMid, Continuation<Object> continuation) {
      return answer(continuation, () -> ticket(chatMid, inviteeMid));
   }

   public Object getInvitationUrl(String chatMid, Continuation<Object> continuation) {
      return answer(continuation, () -> "https://voiceroom.invalid/ixlefen/" + ticket(chatMid, null));
   }

   public Object kickOut(String chatMid, String mid, Continuation<Object> continuation) {
      return answer(continuation, () -> {
         Room room = hostsRoom(chatMid);
         if (mid.equals(caller()) || !room.members.containsKey(mid)) {
            throw new RefusedException("Cannot kick out " + mid);
         }
         kick(room, mid);
         return Unit.INSTANCE;
      });
   }

   /** Kicks out everyone in the room who is not a member of the square; answers whom. */
   public Object kickOutNonMembers(String chatMid, Continuation<Object> continuation) {
      return answer(continuation, () -> {
         Room room = hostsRoom(chatMid);
         List<String> kicked = new ArrayList<>();
         for (String mid : new ArrayList<>(room.members.keySet())) {
            if (!room.squareMembers.contains(mid) && !mid.equals(caller())) {
               kick(room, mid);
               kicked.add(mid);
            }
         }
         return kicked;
      });
   }

   private String caller() {
      if (sessionMid == null) {
         throw new RefusedException("Not signed in");
      }
      return sessionMid;
   }

   private Room room(String chatMid) {
      Room room = rooms.get(chatMid);
      if (room == null) {
         throw new RefusedException("No square chat " + chatMid);
      }
      return room;
   }

   private Room hostsRoom(String chatMid) {
      Room room = room(chatMid);
      if (room.members.get(caller()) != Role.HOST) {
         throw new RefusedException("Only the host may do this");
      }
      return room;
   }

   private String ticket(String chatMid, String inviteeMid) {
      Room room = room(chatMid);
      if (!room.members.containsKey(caller())) {
         throw new RefusedException("Not in the room");
      }
      String ticket = "ticket" + ++lastId;
      room.tickets.put(ticket, inviteeMid);
      return ticket;
   }

   private static void kick(Room room, String mid) {
      room.speakRequests.remove(mid);
      room.invitations.remove(mid);
      room.event("KICKED_OUT", mid, room.members.remove(mid));
   }

   /** Suspends the caller, answers the call on the server's thread, then resumes the caller. */
   private Object answer(Continuation<Object> continuation, Callable<Object> call) {
      Continuation<Object> caller = IntrinsicsKt.intercepted(continuation);
      THREAD.execute(() -> {
         Object result;
         synchronized (this) {
            try {
               result = call.call();
            } catch (Exception e) {
               result = ResultKt.createFailure(e);
            }
         }
         caller.resumeWith(result);
      });
      return IntrinsicsKt.getCOROUTINE_SUSPENDED();
   }
}
