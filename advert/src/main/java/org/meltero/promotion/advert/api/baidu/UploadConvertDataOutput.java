/*
 * Reply of a Baidu conversion upload, read through isSuccess.
 */
package org.meltero.promotion.advert.api.baidu;

import java.util.Objects;

import lombok.Data;

@Data
public class UploadConvertDataOutput {

  private Header header;

  /**
   * Successful when the header's status is 0.
   */
  public boolean isSuccess() {
    // A null header yields false instead of throwing.
    return Objects.nonNull(header) && header.getStatus() == 0;
  }

  @Data
  public static class Header {

    private int status;

    private String desc;
  }
}
