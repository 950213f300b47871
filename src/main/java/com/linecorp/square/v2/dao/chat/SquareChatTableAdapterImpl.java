/*
 * A holder of the registry key that builds this adapter; the adapter itself has no fields or
 * methods.
 */
package com.linecorp.square.v2.dao.chat;

import registry.ComponentRegistry;

/** Access to the square chat table, one per application. */
public final class SquareChatTableAdapterImpl {
    public static final ComponentRegistry.Key<SquareChatTableAdapterImpl> PROVIDER = context -> new SquareChatTableAdapterImpl();
}
