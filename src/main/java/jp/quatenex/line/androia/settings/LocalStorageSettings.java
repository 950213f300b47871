/*
 * Offers one shared instance, created when the class loads; it holds no state.
 */
package jp.quatenex.line.androia.settings;

/** Settings of the local storage. */
public final class LocalStorageSettings {
    public static final LocalStorageSettings INSTANCE_DEPRECATED = new LocalStorageSettings();
}
