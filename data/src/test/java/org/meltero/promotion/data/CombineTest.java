/*
 * Checks that three combine operations merge two metadata maps the same way, driving them all
 * through one loop over a map-typed operator.
 */
package org.meltero.promotion.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.function.BinaryOperator;

import org.junit.jupiter.api.Test;

class CombineTest {

    /**
     * TrackingMetadata.combine, TrackingMetadatas.combine and TrackingTags.combine: other's entries
     * win, and neither input changes.
     */
    @Test
    void otherWinsAndInputsStay() {
        // The instance method needs casts because the list is typed on Map; both inputs built
        // below are TrackingMetadata.
        List<BinaryOperator<Map<String, String>>> combines = List.of(
                (value, other) -> ((TrackingMetadata) value).combine((TrackingMetadata) other),
                TrackingMetadatas::combine,
                TrackingTags::combine);
        for (BinaryOperator<Map<String, String>> combine : combines) {
            // New inputs on each pass, so the unchanged-input checks judge each combine on its
            // own.
            TrackingMetadata value = TrackingMetadata.of(Map.of("a", "1", "b", "1"));
            TrackingMetadata other = TrackingMetadata.of(Map.of("b", "2", "c", "2"));

            // {a=1,b=1} with {b=2,c=2} gives a=1 from value, b=2 from other overriding value's 1,
            // and c=2 from other.
            assertEquals(Map.of("a", "1", "b", "2", "c", "2"), combine.apply(value, other));
            assertEquals(Map.of("a", "1", "b", "1"), value);
            assertEquals(Map.of("b", "2", "c", "2"), other);
        }
    }
}
