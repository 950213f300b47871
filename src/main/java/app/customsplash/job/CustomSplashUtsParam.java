/*
 * Holds the four parameter names attached to the custom splash's events.
 */
package app.customsplash.job;

/** The parameters of the custom splash's uts events. */
public enum CustomSplashUtsParam {
    SPLASH_NAME, START_TIME, END_TIME, SPLASH_DISPLAYED
}
