package org.meltero.promotion.domain;

import java.time.Instant;
import java.util.Map;

import lombok.Data;
import org.meltero.promotion.domain.vo.EventPredicate;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A report rule: an event whose advert's sem, name and payload label match is reported to the
 * target reporter, built with the arguments.
 */
@Data
@Document
public class ReportDefinition {

  @Id
  private String id;

  private String title;

  private String description;

  private String sem;

  private String name;

  private String label;

  private String target;

  private Map<String, String> arguments;

  private int order;

  private boolean enabled;

  @CreatedDate
  private Instant createdAt;

  public EventPredicate getPredicate() {
    return new EventPredicate(name, label);
  }
}
