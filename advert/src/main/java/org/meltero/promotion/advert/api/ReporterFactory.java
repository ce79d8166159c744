package org.meltero.promotion.advert.api;

import java.util.function.Function;

import org.meltero.promotion.advert.Reporter;

/**
 * Builds a Reporter from a bound config; a report definition's target names the factory.
 */
public interface ReporterFactory<C> extends Function<C, Reporter> {

    /**
     * The class's simple name less "ReporterFactory": Baidu, OceanEngine.
     */
    default String name() {
        return getClass().getSimpleName().replaceFirst("ReporterFactory$", "");
    }

    Class<C> getConfigClass();

    C newConfig();
}
