package org.meltero.web.resolver;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.util.WebUtils;

/**
 * Stand-in for the maker's library (org.meltero.web): the value of one request cookie.
 */
public class CookieValueWebExtractor implements WebExtractor<String> {

    private final String name;

    public CookieValueWebExtractor(String name) {
        this.name = name;
    }

    @Override
    public String extract(MethodParameter parameter, NativeWebRequest webRequest) {
        HttpServletRequest servletRequest = webRequest.getNativeRequest(HttpServletRequest.class);
        return servletRequest == null ? null : extract(servletRequest);
    }

    @Override
    public String extract(HttpServletRequest servletRequest) {
        Cookie cookie = WebUtils.getCookie(servletRequest, name);
        return cookie == null ? null : cookie.getValue();
    }
}
