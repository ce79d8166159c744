package org.meltero.promotion.advert.api.bytedance;

import lombok.Data;

@Data
public class OceanEngineReturn {

  private int code;

  private String message;

  /**
   * Successful when the code is 0.
   */
  public boolean isSuccess() {
    return code == 0;
  }
}
