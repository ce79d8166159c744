/*
 * Error codes for promotion messages, each code taken from its own constant name.
 */
package org.meltero.promotion.message;

import org.meltero.data.message.MessageErrorOwner;

public enum MessageErrors implements MessageErrorOwner {

  PROMOTION_ERR_REPORT_DEFINITION_MISSING,

  PROMOTION_ERR_APP_MISSING;


  private final String errorCode;

  MessageErrors() {
    // The code is the constant's name, so PROMOTION_ERR_APP_MISSING reports exactly that string.
    this.errorCode = name();
  }

  @Override
  public String getErrorCode() {
    return errorCode;
  }
}
