package org.meltero.promotion.data;

/**
 * The body of TrackingClient.tag, a route that this server version does not offer.
 */
public class ConfigInput {
}
