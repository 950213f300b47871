/*
 * Holds the single service value of the custom splash's events.
 */
package app.customsplash.job;

/** The uts service of the custom splash's events. */
public enum CustomSplashUtsService {
    LINE_PREMIUM
}
