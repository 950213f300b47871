/*
 * The keys of the ProfileUpdate and LocalProfile maps; ID is the only one.
 */
package profileupdate;

/** The attributes of a profile. */
public enum ProfileAttribute {
    ID
}
