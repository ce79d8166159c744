/*
 * Stored record of one event sent to one report definition's target, with the outcome kept in
 * success and message.
 */
package org.meltero.promotion.domain;

import java.time.Instant;

import lombok.Data;
import org.meltero.promotion.advert.Event;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A report of an event to a definition's target: success stays null while pending.
 */
@Data
@Document
public class ReportNotify {

  @Id
  private String id;

  private String appid;

  private String gid;

  private String outId;

  private String reportId;

  /**
   * Boxed Boolean, so null, false and true are three distinct states.
   */
  private Boolean success;

  private String message;

  private String target;

  private Event event;

  /**
   * Filled by Spring Data auditing on first save when auditing is enabled.
   */
  @CreatedDate
  private Instant createdAt;

  /**
   * Marks failure and keeps only the exception's text, so an exception without a message leaves
   * message null; nothing here sets success to true.
   */
  public void exception(Exception e) {
    this.success = false;
    this.message = e.getMessage();
  }
}
