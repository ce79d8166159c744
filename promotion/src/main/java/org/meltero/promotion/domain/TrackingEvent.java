/*
 * Stored copy of an event that an app posted for a tracking, linked to that tracking by appid and
 * gid rather than by reference.
 */
package org.meltero.promotion.domain;

import java.time.Instant;

import lombok.Data;
import org.meltero.promotion.data.EventPayload;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * An event that an app posted for a tracking.
 */
@Data
@Document
public class TrackingEvent {

  @Id
  private String id;

  private String appid;

  private String gid;

  private String name;

  private EventPayload payload;

  /**
   * time is when the app says the event happened; createdAt is stamped on save, so the two can
   * differ.
   */
  private Instant time;

  @CreatedDate
  private Instant createdAt;
}
