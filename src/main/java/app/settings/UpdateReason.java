/*
 * Describes why a setting changed. toString, e.g. "APP_MIGRATION: moved", is the text
 * SettingsRepository stores as the reason.
 */
package app.settings;

/** Why a setting changed. */
public final class UpdateReason {
    public enum Source {
        APP_MIGRATION
    }

    private final Source source;
    private final String description;

    public UpdateReason(Source source, String description) {
        this.source = source;
        this.description = description;
    }

    @Override
    public String toString() {
        return source + ": " + description;
    }
}
