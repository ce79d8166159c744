/*
 * Lombok-generated value holding a log id URL, type code and convert time.
 */
package org.meltero.promotion.advert.api.baidu;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ConversionType {

  private String logidUrl;

  private Integer newType;

  private Integer convertTime;

}
