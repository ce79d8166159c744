/*
 * Builds event predicates that pass only when the event's advert has a SEM value matching the
 * configured ant-style pattern. Each predicate captures its Config and shares the factory's single
 * matcher.
 */
package org.meltero.promotion.advert.predicate;

import java.util.Objects;
import java.util.function.Predicate;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

import org.meltero.promotion.advert.AccessContext;
import org.meltero.promotion.advert.Event;
import org.meltero.promotion.data.Advert;
import org.springframework.util.AntPathMatcher;
import org.springframework.validation.annotation.Validated;

public class AdvertSEMPredicateFactory extends AbstractPredicateFactory<AdvertSEMPredicateFactory.Config> {

	// SEM values are matched as ant-style patterns with ':' as the segment separator
	private AntPathMatcher pathMatcher = new AntPathMatcher(":");
	
	@Override
	public Predicate<Event> apply(Config config) {
		return new Predicate<Event>() {
			@Override
			public boolean test(Event event) {
				AccessContext context = event.getContext();
				Advert advert = context.getAdvert();
				// An event with no advert in its context fails the predicate.
				if (Objects.isNull(advert)) {
					return false;
				}
				// The configured value is the pattern and the advert's value is the path, so the
				// pattern "a:*" matches "a:b" but not "a:b:c".
				return pathMatcher.match(config.getSem(), advert.getSem());
			}
		};
	}

	@Validated
	@Data
	public static class Config {
		@NotEmpty
		private String sem;

		public Config() {
		}

		public Config(String sem) {
			this.sem = sem;
		}
	}
}
