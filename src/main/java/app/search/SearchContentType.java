/*
 * Plain constants with no protocol values, unlike MessageContentType.
 */
package app.search;

/** The content types a chat's media search offers. */
public enum SearchContentType {
    PHOTO,
    VIDEO,
    AUDIO,
    FILE
}
