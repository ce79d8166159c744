/*
 * Empty class with no fields or methods, so it carries no data.
 */
package org.meltero.promotion.domain;

public class ReachEvent {
}
