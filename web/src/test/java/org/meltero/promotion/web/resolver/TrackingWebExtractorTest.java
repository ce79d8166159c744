/*
 * Checks that TrackingWebExtractor's two entry points give the same results on five requests built
 * by the request helper. These cover a header with a cookie, a missing or empty header, and both
 * values empty or absent.
 */
package org.meltero.promotion.web.resolver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;

import java.util.List;
import java.util.function.BiFunction;

import org.junit.jupiter.api.Test;
import org.meltero.promotion.Tracking;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.ServletWebRequest;

class TrackingWebExtractorTest {

    private final TrackingWebExtractor extractor = new TrackingWebExtractor();

    /**
     * Both extract methods: the header wins over the cookie, the cookie alone is read, and an
     * empty or missing value gives null.
     */
    @Test
    void headerThenCookie() {
        // The second function wraps the same servlet request in a ServletWebRequest and passes a
        // null MethodParameter. This runs the web-request path on the same input as the servlet
        // path.
        List<BiFunction<TrackingWebExtractor, HttpServletRequest, Tracking>> extracts = List.of(
                TrackingWebExtractor::extract,
                (extractor, request) -> extractor.extract(null, new ServletWebRequest(request)));
        for (BiFunction<TrackingWebExtractor, HttpServletRequest, Tracking> extract : extracts) {
            assertEquals("header", extract.apply(extractor, request("header", "cookie")).getValue());
            assertEquals("cookie", extract.apply(extractor, request(null, "cookie")).getValue());
            // An empty header counts as absent, so the cookie value is used.
            assertEquals("cookie", extract.apply(extractor, request("", "cookie")).getValue());
            // With both values empty, the result is null rather than a Tracking holding an empty
            // string.
            assertNull(extract.apply(extractor, request("", "")));
            assertNull(extract.apply(extractor, request(null, null)));
        }
    }

    /**
     * A null argument leaves that header or cookie off the request, while an empty string adds it
     * with an empty value.
     */
    private static MockHttpServletRequest request(String header, String cookie) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        if (header != null) {
            request.addHeader(TrackingWebExtractor.HEADER_NAME, header);
        }
        if (cookie != null) {
            request.setCookies(new Cookie(TrackingWebExtractor.COOKIE_NAME, cookie));
        }
        return request;
    }
}
