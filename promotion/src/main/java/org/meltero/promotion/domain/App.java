package org.meltero.promotion.domain;

import java.time.Instant;

import lombok.Data;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * An app that registers trackings; its id is the X-App header of the app API.
 */
@Data
@Document
public class App implements PromotionApp {

  @Id
  private String id;

  private String name;

  private String description;

  @CreatedDate
  private Instant createdAt;

  @Override
  public String appid() {
    return id;
  }
}
