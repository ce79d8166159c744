package org.meltero.promotion.advert.predicate;

import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.meltero.promotion.advert.Event;
import org.meltero.promotion.advert.PatternRouteMatcher;

/**
 * Builds event predicates that match the "label" of the event's payload against a configured
 * pattern; an event without a payload has no label.
 */
public class EventPayloadLabelPredicateFactory extends AbstractPredicateFactory<EventPayloadLabelPredicateFactory.Config> {

  private PatternRouteMatcher routeMatcher = new PatternRouteMatcher();

  @Override
  public Predicate<Event> apply(Config config) {
    return event -> {
      Map<String, String> payload = event.getPayload();
      String label = Objects.isNull(payload) ? null : payload.get("label");
      return routeMatcher.match(config.getLabel(), label);
    };
  }

  @Data
  @NoArgsConstructor
  @AllArgsConstructor
  public static class Config {

    private String label;
  }
}
