/*
 * Base for predicate factories that resolves C once, at construction, from the concrete subclass's
 * type argument, and builds each new config from that class.
 */
package org.meltero.promotion.advert.predicate;

import org.springframework.beans.BeanUtils;
import org.springframework.core.GenericTypeResolver;

public abstract class AbstractPredicateFactory<C> implements PredicateFactory<C> {

    private final Class<C> configClass;

    /**
     * C is read from the subclass's generic superclass, as AbstractReporterFactory does.
     */
    @SuppressWarnings("unchecked")
    public AbstractPredicateFactory() {
        // GenericTypeResolver returns null when the subclass does not fix C, which would leave
        // getConfigClass null and make newConfig fail.
        this.configClass = (Class<C>) GenericTypeResolver.resolveTypeArgument(getClass(), AbstractPredicateFactory.class);
    }

    @Override
    public Class<C> getConfigClass() {
        return configClass;
    }

    @Override
    public C newConfig() {
        // Needs a usable no-argument constructor on C; each call returns a fresh, unbound
        // instance.
        return BeanUtils.instantiateClass(configClass);
    }
}
