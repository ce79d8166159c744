package org.meltero.web.resolver;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.context.request.NativeWebRequest;

/**
 * Stand-in for the maker's library (org.meltero.web): reads a value of a request, from a handler
 * method's web request or from the servlet request itself.
 */
public interface WebExtractor<T> {

    T extract(MethodParameter parameter, NativeWebRequest webRequest);

    T extract(HttpServletRequest servletRequest);
}
