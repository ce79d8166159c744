/*
 * Turns a Config holding a name pattern into an event predicate that hands that pattern and the
 * event's name to a PatternRouteMatcher on each test.
 */
package org.meltero.promotion.advert.predicate;

import java.util.function.Predicate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.meltero.promotion.advert.Event;
import org.meltero.promotion.advert.PatternRouteMatcher;

/**
 * Builds event predicates that match the event's name against a configured pattern.
 */
public class EventNamePredicateFactory extends AbstractPredicateFactory<EventNamePredicateFactory.Config> {

  private PatternRouteMatcher routeMatcher = new PatternRouteMatcher();

  @Override
  public Predicate<Event> apply(Config config) {
    // config is read when the predicate runs, so changing the same Config object later changes
    // what the predicate accepts.
    return event -> routeMatcher.match(config.getName(), event.getName());
  }

  @Data
  @NoArgsConstructor
  @AllArgsConstructor
  public static class Config {

    private String name;
  }
}
