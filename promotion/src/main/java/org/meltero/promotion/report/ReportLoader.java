/*
 * Builds Report objects from enabled ReportDefinition records and keeps them in memory. Each
 * report gets a predicate combined from its sem value and its event name and label rule. load
 * serves the whole list from a single cache entry and fills it from the repository on a miss. A
 * RefreshReportEvent empties the cache so the next load reads the repository again, while findById
 * always reads the repository directly.
 */
package org.meltero.promotion.report;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import org.meltero.promotion.advert.Event;
import org.meltero.promotion.advert.Report;
import org.meltero.promotion.advert.predicate.AdvertSEMPredicateFactory;
import org.meltero.promotion.advert.predicate.EventNamePredicateFactory;
import org.meltero.promotion.advert.predicate.EventPayloadLabelPredicateFactory;
import org.meltero.promotion.domain.ReportDefinition;
import org.meltero.promotion.domain.vo.EventPredicate;
import org.meltero.promotion.event.RefreshReportEvent;
import org.meltero.promotion.repository.ReportDefinitionRepository;
import org.springframework.context.ApplicationListener;
import org.springframework.lang.NonNull;
import org.springframework.stereotype.Component;

import reactor.cache.CacheFlux;
import reactor.core.publisher.Flux;

@Component
public class ReportLoader implements ApplicationListener<RefreshReportEvent> {

  /**
   * Holds at most the single "report" entry, which CacheFlux fills with the list of signals from a
   * finished fetch.
   */
  private final Map<String, List> cache = new ConcurrentHashMap<>();
  private AdvertSEMPredicateFactory semPredicateFactory;
  private EventNamePredicateFactory namePredicateFactory;
  private EventPayloadLabelPredicateFactory labelPredicateFactory;
  private ReportDefinitionRepository repository;

  public ReportLoader(AdvertSEMPredicateFactory semPredicateFactory,
                      EventNamePredicateFactory namePredicateFactory,
                      EventPayloadLabelPredicateFactory labelPredicateFactory,
                      ReportDefinitionRepository repository) {
    this.semPredicateFactory = semPredicateFactory;
    this.namePredicateFactory = namePredicateFactory;
    this.labelPredicateFactory = labelPredicateFactory;
    this.repository = repository;
  }

  /**
   * An event matches only if all three pass. They are tested in the order sem, name, label,
   * stopping at the first failure.
   */
  protected Predicate<Event> combinePredicates(String sem, EventPredicate predicate) {
    Predicate<Event> semPredicate = semPredicateFactory.apply(new AdvertSEMPredicateFactory.Config(sem));
    Predicate<Event> actionPredicate = namePredicateFactory.apply(new EventNamePredicateFactory.Config(predicate.getName()));
    Predicate<Event> labelPredicate = labelPredicateFactory.apply(new EventPayloadLabelPredicateFactory.Config(predicate.getLabel()));
    return semPredicate.and(actionPredicate).and(labelPredicate);
  }

  public Report convertTo(ReportDefinition definition) {
    EventPredicate predicate = definition.getPredicate();
    return Report.builder()
      .predicate(combinePredicates(definition.getSem(), predicate))
      .id(definition.getId())
      .order(definition.getOrder())
      .target(definition.getTarget())
      .arguments(definition.getArguments())
      .build();
  }

  /**
   * Reads every definition each time it is called and then drops disabled ones. The cache is
   * filled by load, not here.
   */
  public Flux<Report> fetch() {
    List<ReportDefinition> definitions = repository.findAll();
    return Flux.fromIterable(definitions)
      .filter(ReportDefinition::isEnabled)
      .map(this::convertTo);
  }

  /**
   * A disabled definition gives an empty Optional, just like a missing one.
   */
  public Optional<Report> findById(String id) {
    return repository.findById(id)
      .filter(ReportDefinition::isEnabled)
      .map(this::convertTo);
  }

  /**
   * A miss calls fetch and stores the result once the flux completes. Later definition changes
   * stay unseen until the cache is cleared.
   */
  public Flux<Report> load() {
    String cacheKey = "report";
    return CacheFlux.lookup(cache, cacheKey, Report.class)
      .onCacheMissResume(this::fetch);
  }

  @Override
  public void onApplicationEvent(@NonNull RefreshReportEvent event) {
    // After this, the next load rebuilds every report, predicates included, from the repository.
    cache.clear();
  }
}
