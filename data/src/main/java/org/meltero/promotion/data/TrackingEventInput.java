package org.meltero.promotion.data;

import java.time.Instant;

import lombok.Data;

/**
 * An event of a tracking, as an app posts it to the server.
 */
@Data
public class TrackingEventInput {

    private String name;

    private EventPayload payload;

    private Instant time;
}
