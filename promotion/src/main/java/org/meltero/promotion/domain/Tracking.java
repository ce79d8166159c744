package org.meltero.promotion.domain;

import java.time.Instant;
import java.util.Map;

import lombok.Data;
import org.meltero.promotion.data.Advert;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A user's tracking in an app, found by its gid; its advert decides what is reported.
 */
@Data
@Document
public class Tracking {

  @Id
  private String id;

  private String appid;

  private String gid;

  private String userid;

  private Advert advert;

  private Map<String, String> metadata;

  @CreatedDate
  private Instant createdAt;
}
