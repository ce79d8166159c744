/*
 * Base for reporter factories that supplies the config class and creates blank config instances.
 * When no class is passed in, it reads the generic argument C from the concrete subclass's
 * declared supertype, using Spring Data type information.
 */
package org.meltero.promotion.advert.api;

import java.util.List;
import java.util.function.Supplier;

import org.springframework.beans.BeanUtils;
import org.springframework.data.util.ClassTypeInformation;
import org.springframework.data.util.TypeInformation;

public abstract class AbstractReporterFactory<C> implements ReporterFactory<C> {

    private Class<C> configClass;

    public AbstractReporterFactory() {
        this(null);
    }

    public AbstractReporterFactory(Class<C> configClass) {
        if (configClass == null) {
            Class<?> factoryClass = getClass();

            List<TypeInformation<?>> arguments = ClassTypeInformation.from(factoryClass)
                    .getRequiredSuperTypeInformation(AbstractReporterFactory.class)
                    .getTypeArguments();

            // For a subclass declared as extends AbstractReporterFactory<Config>, the argument
            // list has one entry, and index 0 resolves to Config.
            configClass = (Class<C>) resolveTypeParameter(arguments, 0,
                    () -> String.format("Could not resolve config type of %s!", factoryClass));
        }
        this.configClass = configClass;
    }

    private static Class<?> resolveTypeParameter(List<TypeInformation<?>> arguments, int index, Supplier<String> exceptionMessage) {
        // Throws when fewer than index+1 type arguments were resolved, or when the entry at index
        // is null.
        if (arguments.size() <= index || arguments.get(index) == null) {
            throw new IllegalArgumentException(exceptionMessage.get());
        }
        return arguments.get(index).getType();
    }

    @Override
    public Class<C> getConfigClass() {
        return configClass;
    }

    @Override
    public C newConfig() {
        // Uses the config class's no-argument constructor, so every config class needs one.
        return BeanUtils.instantiateClass(configClass);
    }
}
