/*
 * The two categories getChatCategory picks between by the chat id's prefix.
 */
package com.linecorp.square.chat;

/** The kind of a square chat. */
public enum SquareChatCategory {
    GROUP,
    THREAD
}
