package org.meltero.web.resolver;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.context.request.NativeWebRequest;

/**
 * Stand-in for the maker's library (org.meltero.web): the value of one request header.
 */
public class HeaderValueWebExtractor implements WebExtractor<String> {

    private final String name;

    public HeaderValueWebExtractor(String name) {
        this.name = name;
    }

    @Override
    public String extract(MethodParameter parameter, NativeWebRequest webRequest) {
        return webRequest.getHeader(name);
    }

    @Override
    public String extract(HttpServletRequest servletRequest) {
        return servletRequest.getHeader(name);
    }
}
