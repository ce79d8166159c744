package org.meltero.example;

import jakarta.servlet.http.Cookie;

import org.meltero.promotion.web.resolver.TrackingWebExtractor;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Example of the web library: prints what TrackingWebExtractor reads from a request with the
 * header P-Tracking (and a cookie), one with only the cookie p-tracking, and one with neither.
 */
public class TrackingWebExample {

    public static void main(String[] args) {
        TrackingWebExtractor extractor = new TrackingWebExtractor();

        MockHttpServletRequest header = new MockHttpServletRequest();
        header.addHeader(TrackingWebExtractor.HEADER_NAME, "from-header");
        header.setCookies(new Cookie(TrackingWebExtractor.COOKIE_NAME, "from-cookie"));
        MockHttpServletRequest cookie = new MockHttpServletRequest();
        cookie.setCookies(new Cookie(TrackingWebExtractor.COOKIE_NAME, "from-cookie"));

        System.out.println("header and cookie: " + extractor.extract(header));
        System.out.println("cookie only: " + extractor.extract(cookie));
        System.out.println("neither: " + extractor.extract(new MockHttpServletRequest()));
    }
}
