/*
 * Indexes every injected ReporterFactory by its name() and builds configured Reporter instances on
 * demand. apply looks up the factory for a target and binds the string arguments onto a fresh
 * config object from that factory, using the shared Validator. It then hands the bound config back
 * to the same factory to get the Reporter.
 */
package org.meltero.promotion.advert;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.meltero.data.config.ConfigurationUtils;
import org.meltero.promotion.advert.api.ReporterFactory;
import org.springframework.stereotype.Component;
import org.springframework.validation.Validator;

@Component
public class ReporterFactoryRegistry {

    private Validator validator;

    private final ConcurrentHashMap<String, ReporterFactory> reporterFactoryMap = new ConcurrentHashMap<>();

    public ReporterFactoryRegistry(Validator validator,
                                   List<ReporterFactory> factories) {
        this.validator = validator;
        // If two factories share a name, the later one in the list replaces the earlier one.
        factories.forEach(factory -> reporterFactoryMap.put(factory.name(), factory));
    }

    public Reporter apply(String target, Map<String, String> args) {
        ReporterFactory<Object> factory = reporterFactoryMap.get(target);
        if (Objects.isNull(factory)) {
            throw new IllegalArgumentException(String.format("unable find reporter '%s'", target));
        }
        // Copied into an Object-valued map because the binding call takes Map<String, Object>.
        Map<String, Object> properties = Maps.newHashMap(args);
        Object config = factory.newConfig();
        ConfigurationUtils.bind(config, properties, "", target, validator);
        return factory.apply(config);
    }
}
