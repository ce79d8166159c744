package org.meltero.promotion;

/**
 * The tracking of a request, as TrackingWebExtractor reads it from a header or a cookie.
 */
public class Tracking {

  private final String value;

  public Tracking(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return "Tracking(" + value + ")";
  }
}
