/*
 * Holds the single screen value of the custom splash's events.
 */
package app.customsplash.job;

/** The uts screen of the custom splash. */
public enum CustomSplashUtsScreen {
    SPLASH_LYP
}
