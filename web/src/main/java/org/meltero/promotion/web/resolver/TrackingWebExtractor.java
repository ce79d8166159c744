/*
 * Reads a tracking string from an HTTP request and wraps it in a Tracking object. The string comes
 * from a composite extractor built from a header extractor and a cookie extractor. Both extract
 * overloads pass that string through valueOf, so an absent or empty value yields null instead of a
 * Tracking.
 */
package org.meltero.promotion.web.resolver;

import jakarta.servlet.http.HttpServletRequest;

import org.meltero.promotion.Tracking;
import org.meltero.web.resolver.CompositeValueWebExtractor;
import org.meltero.web.resolver.CookieValueWebExtractor;
import org.meltero.web.resolver.HeaderValueWebExtractor;
import org.meltero.web.resolver.WebExtractor;
import org.springframework.core.MethodParameter;
import org.springframework.util.ObjectUtils;
import org.springframework.web.context.request.NativeWebRequest;

public class TrackingWebExtractor implements WebExtractor<Tracking> {

  /**
   * Set once in the constructor and shared by both extract overloads.
   */
  private WebExtractor<String> trackingStringWebExtractor;

  public static final String HEADER_NAME = "P-Tracking";
  public static final String COOKIE_NAME = "p-tracking";

  public TrackingWebExtractor() {
    // header takes precedence over cookie
    this.trackingStringWebExtractor =
        CompositeValueWebExtractor.of(
            new HeaderValueWebExtractor(HEADER_NAME), new CookieValueWebExtractor(COOKIE_NAME));
  }

  public Tracking valueOf(String value) {
    // ObjectUtils.isEmpty is true for null and for "", so both return null; a whitespace string
    // such as " " still becomes a Tracking.
    if (ObjectUtils.isEmpty(value)) {
      return null;
    }
    return new Tracking(value);
  }

  @Override
  public Tracking extract(MethodParameter parameter, NativeWebRequest webRequest) {
    return valueOf(trackingStringWebExtractor.extract(parameter, webRequest));
  }

  @Override
  public Tracking extract(HttpServletRequest servletRequest) {
    return valueOf(trackingStringWebExtractor.extract(servletRequest));
  }
}
