/*
 * Holds the single action value used for the end-of-splash event.
 */
package app.customsplash.job;

/** The uts actions of the custom splash. */
public enum CustomSplashUtsAction {
    SPLASH_END
}
