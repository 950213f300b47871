/*
 * A stateless class; PROVIDER makes a new instance and ignores the context it is given.
 */
package app.chathistory;

import registry.ComponentRegistry;

/** Observes changes of message data, one per application. */
public final class MessageDataObserver {
    public static final ComponentRegistry.Key<MessageDataObserver> PROVIDER = context -> new MessageDataObserver();
}
