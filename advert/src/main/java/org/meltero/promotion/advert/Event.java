/*
 * Builder-built, getter-only record of a named event, with its advert context, string payload and
 * timestamp.
 */
package org.meltero.promotion.advert;

import java.time.Instant;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class Event {

    private String name;
    private AccessContext context;
    private Map<String, String> payload;
    private Instant time;

}
