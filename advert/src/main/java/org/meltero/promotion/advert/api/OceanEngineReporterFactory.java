/*
 * Builds reporters that send a conversion event to OceanEngine through OceanEngineClient. The
 * configured event type is fixed for each reporter. Each report call decodes the query string of
 * the advert's landing URI and copies its first clickid value into the ad context as callback. It
 * then stamps the event's time and triggers the conversion, raising ReportException when the
 * client reports failure.
 */
package org.meltero.promotion.advert.api;

import io.netty.handler.codec.http.QueryStringDecoder;

import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.Data;
import org.meltero.promotion.advert.AccessContext;
import org.meltero.promotion.advert.Event;
import org.meltero.promotion.advert.Reporter;
import org.meltero.promotion.advert.api.bytedance.ConversionEvent;
import org.meltero.promotion.advert.api.bytedance.OceanEngineClient;
import org.meltero.promotion.advert.api.bytedance.OceanEngineReturn;
import org.meltero.promotion.advert.exception.ReportException;
import org.meltero.promotion.data.Advert;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class OceanEngineReporterFactory extends AbstractReporterFactory<OceanEngineReporterFactory.Config> {

    private static final Logger log = LoggerFactory.getLogger(OceanEngineReporterFactory.class);

    private OceanEngineClient client;

    public OceanEngineReporterFactory(OceanEngineClient client) {
        this.client = client;
    }

    @Override
    public Reporter apply(Config config) {
        // Captured once, so later changes to the config object do not affect reporters already
        // built.
        String type = config.getEventType();
        return new Reporter() {
            @Override
            public void report(Event event) {
                AccessContext context = event.getContext();
                Advert advert = context.getAdvert();
                String landingUri = advert.getLandingUri();
                // QueryStringDecoder treats everything after the first '?' as the query, so a URI
                // with no '?' gives an empty parameter map.
                QueryStringDecoder query = new QueryStringDecoder(landingUri);
                Map<String, List<String>> parameters = query.parameters();
                HashMap<String, Object> ad = new HashMap<>();

                // Only the first of repeated values is used; for example, ?clickid=a&clickid=b
                // gives a callback of "a".
                Optional<String> clickidOptional = parameters.getOrDefault("clickid", List.of()).stream().findFirst();
                // A missing or empty clickid leaves callback unset instead of sending an empty value.
                clickidOptional.ifPresent(s -> ad.put("callback", s));

                // The event's own recorded time is sent, not the current time.
                Instant timestamp = event.getTime();

                ConversionEvent.ConversionEventContext conversionEventContext = ConversionEvent.ConversionEventContext.builder().ad(ad).build();

                ConversionEvent conversionEvent = ConversionEvent.builder()
                        .eventType(type)
                        .timestamp(timestamp)
                        .context(conversionEventContext).build();

                OceanEngineReturn ret = client.trigger(conversionEvent);

                // On failure the result is logged and then raised as a ReportException carrying
                // the returned code and message.
                if (ret.isSuccess()) {
                    log.info("trigger convert: {} landingUri: {} ret: {}", type, landingUri, ret);
                } else {
                    log.info("trigger convert: {} landingUri: {} failure ret: {}", type, landingUri, ret);
                    throw new ReportException(String.format("trigger convert failure code: [%s], message: [%s]", ret.getCode(), ret.getMessage()));
                }
            }
        };
    }

    @Data
    public static class Config {
        private String eventType;
    }
}
