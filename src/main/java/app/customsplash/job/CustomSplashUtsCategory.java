/*
 * Holds the single category value of the custom splash's events.
 */
package app.customsplash.job;

/** The uts category of the custom splash's events. */
public enum CustomSplashUtsCategory {
    SPLASH_CUSTOM
}
