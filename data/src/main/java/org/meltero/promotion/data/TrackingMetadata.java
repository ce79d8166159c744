package org.meltero.promotion.data;

import java.util.HashMap;
import java.util.Map;

public class TrackingMetadata extends HashMap<String, String> {

    /**
     * Returns a new instance holding the entries of both; entries of {@code other} win on duplicate keys.
     */
    public TrackingMetadata combine(final TrackingMetadata other) {

        // Merging into a fresh map leaves both this instance and other unmodified.
        Map<String,String> config = new HashMap<>();
        config.putAll(this);
        config.putAll(other);

        return TrackingMetadata.of(config);
    }

    public static TrackingMetadata of(final Map<String,String> config) {

        final TrackingMetadata value = new TrackingMetadata();
        // Entries are copied, so later changes to config don't affect the result; null throws
        // NullPointerException.
        value.putAll(config);
        return value;
    }

    public static TrackingMetadata empty() {
        return new TrackingMetadata();
    }
}
