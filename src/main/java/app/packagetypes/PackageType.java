/*
 * Two package kinds; PackageSyncManager stores each kind's ids under its name.
 */
package app.packagetypes;

/** Kinds of sticker packages an account has. */
public enum PackageType {
    OWNED_PACKAGE,
    SUBSCRIBED_PACKAGE
}
