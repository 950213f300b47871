package app.async;

import app.scheduling.DefaultScheduler;

/** Stand-in name for kotlinx-coroutines' Dispatchers. */
public final class Dispatchers {
    public static final DefaultScheduler DEFAULT = new DefaultScheduler();

    private Dispatchers() {
    }
}
