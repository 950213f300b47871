package app.options;

/** The options a provider is opened with. */
public final class ProviderOptions {
}
