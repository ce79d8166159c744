/*
 * Unchecked exception that carries only a message about absent tracking.
 */
package org.meltero.promotion.web.exception;

public class MissingTrackingException extends RuntimeException{

  public MissingTrackingException(String message) {
    super(message);
  }
}
