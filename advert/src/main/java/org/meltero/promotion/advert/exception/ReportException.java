/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package org.meltero.promotion.advert.exception;

public class ReportException extends RuntimeException {
  public ReportException(String message) {
    super(message);
  }
}
