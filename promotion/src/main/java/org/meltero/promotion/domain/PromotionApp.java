/*
 * Minimal view of an app that exposes only its appid.
 */
package org.meltero.promotion.domain;

public interface PromotionApp {

  String appid();
}
