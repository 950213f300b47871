package app.config;

/** The configuration a provider factory is built with. */
public final class ProviderConfig {
}
