/*
 * Static helpers that build new metadata maps, either merged from two maps or empty.
 */
package org.meltero.promotion.data;

import java.util.HashMap;
import java.util.Map;

public class TrackingMetadatas {

    public static Map<String, String> combine(Map<String, String> value, Map<String, String> other) {
        Map<String, String> newValue = new HashMap<>();
        newValue.putAll(value);
        // On a shared key, other wins: {a=1} with {a=2} gives {a=2}.
        newValue.putAll(other);
        return newValue;
    }

    public static HashMap<String, String> empty() {
        return new HashMap<>();
    }


}
