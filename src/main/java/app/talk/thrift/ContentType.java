/*
 * Kinds of message content; NONE is Message's default contentType.
 */
package app.talk.thrift;

/** The kind of content a message carries. */
public enum ContentType {
    NONE,
    IMAGE,
    VIDEO,
    STICKER
}
