/*
 * Turns a Config into a Predicate over events. An event passes only if its access context holds an
 * Advert whose entrance, sem and identifier each match the config pattern of the same name.
 */
package org.meltero.promotion.advert.predicate;

import java.util.Objects;
import java.util.function.Predicate;

import javax.validation.constraints.NotEmpty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.meltero.promotion.advert.AccessContext;
import org.meltero.promotion.advert.Event;
import org.meltero.promotion.advert.PatternRouteMatcher;
import org.meltero.promotion.data.Advert;
import org.springframework.validation.annotation.Validated;

public class AdvertPredicateFactory extends AbstractPredicateFactory<AdvertPredicateFactory.Config> {

  /**
   * One matcher per factory, shared by every predicate it creates.
   */
  private PatternRouteMatcher routeMatcher = new PatternRouteMatcher();

  @Override
  public Predicate<Event> apply(Config config) {
    return new Predicate<Event>() {
      @Override
      public boolean test(Event event) {

        AccessContext context = event.getContext();
        Advert advert = context.getAdvert();

        // An event without an advert never matches, and the advert's getters are not reached.
        if (Objects.isNull(advert)) {
          return false;
        }

        String entrance = advert.getEntrance();
        String sem = advert.getSem();
        String identifier = advert.getIdentifier();

        // The config value goes first as the pattern and the advert value second. Evaluation stops
        // at the first mismatch.
        return routeMatcher.match(config.getEntrance(), entrance)
                && routeMatcher.match(config.getSem(), sem) &&
                routeMatcher.match(config.getIdentifier(), identifier);

      }
    };
  }

  /**
   * When validated, each of the three patterns must be non-empty.
   */
  @Validated
  @Data
  @NoArgsConstructor
  @AllArgsConstructor
  public static class Config {

    @NotEmpty
    private String entrance;

    @NotEmpty
    private String sem;

    @NotEmpty
    private String identifier;

  }

}
