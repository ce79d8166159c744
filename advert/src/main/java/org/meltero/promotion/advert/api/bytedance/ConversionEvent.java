/*
 * Builder-made payload that OceanEngineClient.trigger posts: event type, context, timestamp and
 * outer event id.
 */
package org.meltero.promotion.advert.api.bytedance;

import java.time.Instant;
import java.util.Map;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ConversionEvent {

  private String eventType;

  private ConversionEventContext context;

  private Instant timestamp;

  private String outerEventId;

  @Data
  @Builder
  public static class ConversionEventContext {

    /**
     * Free-form ad attributes, keyed by name, with values of any type.
     */
    private Map<String, Object> ad;

  }

}
