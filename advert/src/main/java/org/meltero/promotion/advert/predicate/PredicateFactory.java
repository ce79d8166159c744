package org.meltero.promotion.advert.predicate;

import java.util.function.Function;
import java.util.function.Predicate;

import org.meltero.promotion.advert.Event;

/**
 * Builds an event predicate from a config.
 */
public interface PredicateFactory<C> extends Function<C, Predicate<Event>> {

    /**
     * The class's simple name less "PredicateFactory": AdvertSEM, EventName, EventPayloadLabel,
     * Advert.
     */
    default String name() {
        return getClass().getSimpleName().replaceFirst("PredicateFactory$", "");
    }

    Class<C> getConfigClass();

    C newConfig();
}
