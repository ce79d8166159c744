package org.meltero.web.resolver;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;
import java.util.function.Function;

import org.springframework.core.MethodParameter;
import org.springframework.util.ObjectUtils;
import org.springframework.web.context.request.NativeWebRequest;

/**
 * Stand-in for the maker's library (org.meltero.web): the first non-empty value of its extractors,
 * asked in order.
 */
public class CompositeValueWebExtractor implements WebExtractor<String> {

    private final List<WebExtractor<String>> extractors;

    private CompositeValueWebExtractor(List<WebExtractor<String>> extractors) {
        this.extractors = extractors;
    }

    @SafeVarargs
    public static CompositeValueWebExtractor of(WebExtractor<String>... extractors) {
        return new CompositeValueWebExtractor(List.of(extractors));
    }

    @Override
    public String extract(MethodParameter parameter, NativeWebRequest webRequest) {
        return first(extractor -> extractor.extract(parameter, webRequest));
    }

    @Override
    public String extract(HttpServletRequest servletRequest) {
        return first(extractor -> extractor.extract(servletRequest));
    }

    private String first(Function<WebExtractor<String>, String> read) {
        for (WebExtractor<String> extractor : extractors) {
            String value = read.apply(extractor);
            if (!ObjectUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }
}
