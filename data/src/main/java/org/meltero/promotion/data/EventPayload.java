package org.meltero.promotion.data;

import java.util.HashMap;

/**
 * The payload of a tracking event, a map of strings; a report definition's label is matched
 * against its "label" entry.
 */
public class EventPayload extends HashMap<String, String> {
}
