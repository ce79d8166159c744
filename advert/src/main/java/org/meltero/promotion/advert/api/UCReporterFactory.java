/*
 * Factory whose reporters ignore every event they receive, configured by a Config class that has
 * no properties.
 */
package org.meltero.promotion.advert.api;

import org.meltero.promotion.advert.Event;
import org.meltero.promotion.advert.Reporter;
import org.meltero.promotion.advert.api.uc.UCClient;

public class UCReporterFactory extends AbstractReporterFactory<UCReporterFactory.Config> {

    private UCClient client;

    public UCReporterFactory(UCClient client) {
        this.client = client;
    }

    @Override
    public Reporter apply(Config config) {
        return new Reporter() {
            @Override
            public void report(Event event) {

            }
        };
    }

    public static class Config {


    }
}
