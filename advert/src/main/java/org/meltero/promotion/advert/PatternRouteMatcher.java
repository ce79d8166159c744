/*
 * Wraps Spring's PathPatternRouteMatcher so that patterns and route values pass through the same
 * prefixing step before matching. A route value is parsed once into a Route, which keeps both the
 * raw string and the parsed form. That Route can then be tested against several patterns, or have
 * its variables extracted, without parsing it again.
 */
package org.meltero.promotion.advert;

import java.util.Map;
import java.util.Objects;

import org.springframework.util.RouteMatcher;
import org.springframework.web.util.pattern.PathPatternRouteMatcher;

public class PatternRouteMatcher {

    private PathPatternRouteMatcher matcher = new PathPatternRouteMatcher();

    /**
     * Prefixes the value with the matcher's default '.' separator so both sides parse alike. A
     * null value is treated as empty first, so null yields ".".
     */
    public String format(String value) {
        if (Objects.isNull(value)) {
            value = "";
        }
        return "." + value;
    }

    public Route parseRoute(String routeValue) {

        RouteMatcher.Route matchRoute = matcher.parseRoute(format(routeValue));
        return new DefaultRoute(routeValue, matchRoute);
    }

    public boolean match(String pattern, String routeValue) {

        return match(pattern, parseRoute(routeValue));
    }

    public boolean match(String pattern, Route route) {
        return matcher.match(format(pattern), route.matchRoute());
    }

    /**
     * Returns the captured pattern variables, or null when the pattern does not match the route.
     */
    public Map<String, String> matchAndExtract(String pattern, Route route) {
        return matcher.matchAndExtract(format(pattern), route.matchRoute());
    }

    public interface Route {

        String value();

        RouteMatcher.Route matchRoute();
    }

    protected static class DefaultRoute implements Route {

        private String value;

        private RouteMatcher.Route matchRoute;

        public DefaultRoute(String value, RouteMatcher.Route matchRoute) {
            this.value = value;
            this.matchRoute = matchRoute;
        }

        @Override
        public String value() {
            return value;
        }

        @Override
        public RouteMatcher.Route matchRoute() {
            return matchRoute;
        }
    }
}
