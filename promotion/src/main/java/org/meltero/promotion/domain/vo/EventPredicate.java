package org.meltero.promotion.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The event name and payload label patterns of a report definition.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class EventPredicate {

  private String name;

  private String label;
}
