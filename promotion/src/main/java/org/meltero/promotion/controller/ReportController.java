/*
 * Describes the configurable report plugins and triggers a report refresh. For each injected
 * predicate factory and reporter factory, it maps the factory's name to the names of the settable
 * properties of its config class, which tells clients the keys they can supply. refresh only
 * publishes a RefreshReportEvent and leaves the work to its listeners.
 */
package org.meltero.promotion.controller;

import com.google.common.collect.Lists;

import java.beans.PropertyDescriptor;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.meltero.promotion.advert.api.ReporterFactory;
import org.meltero.promotion.advert.predicate.PredicateFactory;
import org.meltero.promotion.event.RefreshReportEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/api/report")
@RestController
public class ReportController {

    private static final Logger log = LoggerFactory.getLogger(ReportController.class);

    /**
     * Spring injects every bean of these factory types; this controller only reads the two lists.
     */
    private List<ReporterFactory<?>> reporterFactories;
    private List<PredicateFactory<?>> predicateFactories;
    private ApplicationEventPublisher publisher;

    public ReportController(List<ReporterFactory<?>> reporterFactories,
                            List<PredicateFactory<?>> predicateFactories,
                            ApplicationEventPublisher publisher) {
        this.reporterFactories = reporterFactories;
        this.predicateFactories = predicateFactories;
        this.publisher = publisher;
    }

    @GetMapping("/predicates")
    public Map<String, List<String>> predicates() {
        // Collectors.toMap throws IllegalStateException if two predicate factories report the same
        // name; with no factories the result is an empty map.
        return predicateFactories.stream()
                .collect(Collectors.toMap(
                        PredicateFactory::name,
                        factory -> {
                            Class<?> configClass = factory.getConfigClass();
                            List<String> fields = Lists.newArrayList();
                            // Only properties with a setter are listed, which drops read-only
                            // getters and the "class" property derived from getClass. For example,
                            // a config with getLimit/setLimit and only getKind yields ["limit"].
                            for (PropertyDescriptor descriptor : BeanUtils.getPropertyDescriptors(configClass)) {
                                if (descriptor.getWriteMethod() != null) {
                                    fields.add(descriptor.getName());
                                }
                            }
                            return fields;
                        }));
    }

    @GetMapping("/reporters")
    public Map<String, List<String>> reporters() {
        // Same introspection as predicates(), applied to reporter factories, with the same failure
        // on duplicate names.
        return reporterFactories.stream()
                .collect(Collectors.toMap(
                        ReporterFactory::name,
                        factory -> {
                            Class<?> configClass = factory.getConfigClass();
                            List<String> fields = Lists.newArrayList();
                            for (PropertyDescriptor descriptor : BeanUtils.getPropertyDescriptors(configClass)) {
                                if (descriptor.getWriteMethod() != null) {
                                    fields.add(descriptor.getName());
                                }
                            }
                            return fields;
                        }
                ));
    }

    @PostMapping("/refresh")
    public void refresh() {
        // Spring delivers the event to matching listeners on this request thread unless a listener
        // is asynchronous, so the POST returns only after synchronous handling finishes.
        this.publisher.publishEvent(new RefreshReportEvent(this));
    }

}
