package org.meltero.promotion.data;

/**
 * Declares no fields or methods, so instances carry no data.
 */
public class EventPayload {
}
