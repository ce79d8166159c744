/*
 * Identifies the calling app from the X-App request header, loads it from AppRepository and
 * returns it as the resolved context object.
 */
package org.meltero.promotion.resolver;

import com.google.common.base.Strings;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.meltero.openapp.web.AppContextResolver;
import org.meltero.promotion.repository.AppRepository;
import org.springframework.stereotype.Component;

@Component
public class PromotionAppContextResolver implements AppContextResolver {

  private AppRepository repository;

  public PromotionAppContextResolver(AppRepository repository) {
    this.repository = repository;
  }

  @Override
  public Object resolve(HttpServletRequest request, HttpServletResponse httpServletResponse) {

    String appid = request.getHeader("X-App");
    if(Strings.isNullOrEmpty(appid)) {
      // A missing or empty header fails here, before any lookup.
      throw new IllegalArgumentException("http header X-App is required");
    }
    // An appid with no stored App throws NoSuchElementException.
    return repository.findById(appid).orElseThrow();
  }
}
