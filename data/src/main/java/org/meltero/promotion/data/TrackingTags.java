/*
 * Static helpers that build new tag maps, either merged from two maps or empty.
 */
package org.meltero.promotion.data;

import java.util.HashMap;
import java.util.Map;

public class TrackingTags {


    public static Map<String, String> combine(Map<String, String> value, Map<String, String> other) {
        Map<String, String> tags = new HashMap<>();
        tags.putAll(value);
        // Putting other last lets its values replace value's on equal keys.
        tags.putAll(other);
        return tags;
    }

    public static  Map<String, String> empty() {
        return new HashMap<>();
    }
}
