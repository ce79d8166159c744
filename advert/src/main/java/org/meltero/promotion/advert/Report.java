/*
 * Describes one reporting rule: a predicate that selects events, the reporter target name with its
 * string arguments, and an order value used by Spring's Ordered-based sorting.
 */
package org.meltero.promotion.advert;

import java.util.Map;
import java.util.function.Predicate;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;
import org.springframework.core.Ordered;

@ToString
@Builder
@Getter
public class Report implements Ordered {

    private String id;

    private Predicate<Event> predicate;

    private String target;

    private Map<String, String> arguments;

    private final int order;

    @Override
    public int getOrder() {
        return order;
    }
}
