package org.meltero.promotion.data;

/**
 * The body of TrackingClient.advert, a route that this server version does not offer.
 */
public class AdvertInput {
}
