/*
 * Single-method sink that the factories implement to send one event outward.
 */
package org.meltero.promotion.advert;

public interface Reporter {

    void report(Event event);
}
