/*
 * Builds three Feign HTTP clients (UC, Baidu and OceanEngine) and registers four predicate
 * factories as Spring beans. Each client bean creates its own Jackson mapper and sets a naming
 * strategy for that service. It then runs the shared configure step for time values before wiring
 * the mapper into the encoder and decoder. Base URLs come from properties, with built-in defaults.
 */
package org.meltero.promotion.advert;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import feign.Feign;
import feign.jackson.JacksonDecoder;
import feign.jackson.JacksonEncoder;

import org.meltero.promotion.advert.api.baidu.BaiduClient;
import org.meltero.promotion.advert.api.bytedance.OceanEngineClient;
import org.meltero.promotion.advert.api.uc.UCClient;
import org.meltero.promotion.advert.predicate.AdvertPredicateFactory;
import org.meltero.promotion.advert.predicate.AdvertSEMPredicateFactory;
import org.meltero.promotion.advert.predicate.EventNamePredicateFactory;
import org.meltero.promotion.advert.predicate.EventPayloadLabelPredicateFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.openfeign.support.SpringMvcContract;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ReporterConfiguration {

    /**
     * Instants are written as epoch-millisecond numbers rather than ISO strings or seconds with
     * nanosecond fractions, and numeric timestamps are read back as milliseconds.
     */
    public void configure(ObjectMapper mapper) {
        // Without this module Jackson cannot handle java.time types such as Instant, so bodies
        // carrying timestamps would fail to encode or decode.
        mapper.registerModule(new JavaTimeModule());
        mapper.enable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        // An Instant 1.5 seconds after the epoch is written as 1500 rather than 1.500000000.
        mapper.disable(SerializationFeature.WRITE_DATE_TIMESTAMPS_AS_NANOSECONDS);
        // On reading, a numeric 1500 is taken as 1500 milliseconds, matching what is written,
        // rather than as seconds.
        mapper.disable(DeserializationFeature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS);
    }

    /**
     * Each client gets its own mapper so that naming rules stay separate per service; unknown
     * response fields are ignored, not treated as errors.
     */
    @Bean
    public UCClient ucClient(@Value("${promotion.advert.uc-url:https://huichuan.uc.cn/}") String url) {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // UC and Baidu bodies use lowerCamelCase property names.
        objectMapper.setPropertyNamingStrategy(PropertyNamingStrategies.LOWER_CAMEL_CASE);
        // Called on each client's own mapper, so all clients share one time format while each
        // keeps its own naming strategy.
        configure(objectMapper);
        // SpringMvcContract lets the client interfaces declare their requests with Spring MVC
        // annotations.
        return Feign.builder().contract(new SpringMvcContract())
                .encoder(new JacksonEncoder(objectMapper))
                .decoder(new JacksonDecoder(objectMapper))
                .target(UCClient.class, url);
    }

    /**
     * Built the same way as the UC client, with a separate mapper so a later change to one
     * service's settings leaves the other alone.
     */
    @Bean
    public BaiduClient baiduClient(@Value("${promotion.advert.baidu-url:https://ocpc.baidu.com}") String url) {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        objectMapper.setPropertyNamingStrategy(PropertyNamingStrategies.LOWER_CAMEL_CASE);
        configure(objectMapper);
        return Feign.builder().contract(new SpringMvcContract())
                .encoder(new JacksonEncoder(objectMapper))
                .decoder(new JacksonDecoder(objectMapper))
                .target(BaiduClient.class, url);
    }

    @Bean
    public OceanEngineClient oceanEngineClient(
            @Value("${promotion.advert.ocean-engine-url:https://analytics.oceanengine.com}") String url) {
        // A new mapper rather than a shared one, because SNAKE_CASE here would otherwise clash
        // with the lowerCamelCase the other clients need.
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // OceanEngine bodies use snake_case, so eventType is sent as event_type.
        objectMapper.setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE);
        configure(objectMapper);
        return Feign.builder().contract(new SpringMvcContract())
                .encoder(new JacksonEncoder(objectMapper))
                .decoder(new JacksonDecoder(objectMapper))
                .target(OceanEngineClient.class, url);
    }

    /**
     * Spring names this bean after the method, semPredicateFactory, not after its type; name-based
     * lookups must use that name.
     */
    @Bean
    public AdvertPredicateFactory semPredicateFactory() {
        return new AdvertPredicateFactory();
    }

    @Bean
    public AdvertSEMPredicateFactory advertSEMPredicateFactory() {
        return new AdvertSEMPredicateFactory();
    }

    /**
     * Registered under the bean name namePredicateFactory.
     */
    @Bean
    public EventNamePredicateFactory namePredicateFactory() {
        return new EventNamePredicateFactory();
    }

    /**
     * Registered under the bean name labelPredicateFactory.
     */
    @Bean
    public EventPayloadLabelPredicateFactory labelPredicateFactory() {
        return new EventPayloadLabelPredicateFactory();
    }
}
