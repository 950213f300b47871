/*
 * Models tracking events as an abstract base holding a service enum and a parameter map, with two
 * final subclasses: PageView adds the screen shown, Custom adds a category and an action. The base
 * constructor is package-private, so only classes in this package can extend it. UtsTracker reads
 * the public fields to build the log it hands to the analytics collector.
 */
package uts;

import java.util.Map;

/** A uts (usage tracking) event with its parameters. */
public abstract class UtsEvent {
    public final Enum<?> service;
    public final Map<?, ?> params;

    UtsEvent(Enum<?> service, Map<?, ?> params) {
        this.service = service;
        this.params = params;
    }

    /** A screen was shown. */
    public static final class PageView extends UtsEvent {
        public final Enum<?> screen;

        public PageView(Enum<?> service, Enum<?> screen, Map<?, ?> params) {
            super(service, params);
            this.screen = screen;
        }
    }

    /** An action of a category happened. */
    public static final class Custom extends UtsEvent {
        public final Enum<?> category;
        public final Enum<?> action;

        /** defaultMask: the Kotlin default-argument mask callers pass; no parameter here has a default. */
        public Custom(Enum<?> service, Enum<?> category, Enum<?> action, Map<?, ?> params, int defaultMask) {
            super(service, params);
            this.category = category;
            this.action = action;
        }
    }
}
