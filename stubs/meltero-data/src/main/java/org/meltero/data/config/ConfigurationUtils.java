package org.meltero.data.config;

import java.util.Map;

import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.boot.context.properties.source.MapConfigurationPropertySource;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.BindException;
import org.springframework.validation.Validator;

/**
 * Stand-in for the maker's library (org.meltero.data): binds a map of properties onto a config
 * object, then validates it.
 */
public class ConfigurationUtils {

    /**
     * Binds the properties under prefix onto config, then validates it; a violation throws a
     * BindException reported under name.
     */
    public static void bind(Object config, Map<String, Object> properties, String prefix, String name,
                            Validator validator) {
        Binder binder = new Binder(new MapConfigurationPropertySource(properties));
        binder.bind(prefix, Bindable.ofInstance(config));
        BeanPropertyBindingResult errors = new BeanPropertyBindingResult(config, name);
        validator.validate(config, errors);
        if (errors.hasErrors()) {
            throw new IllegalArgumentException(new BindException(errors));
        }
    }
}
