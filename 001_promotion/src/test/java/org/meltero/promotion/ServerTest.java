package org.meltero.promotion;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.meltero.promotion.stubs.AdPlatformStandIn;
import org.meltero.promotion.stubs.MongoStandIn;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The server's real context on a random port, against the MongoDB and ad-platform stand-ins
 * started in-process; every test class shares them and the context.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ServerTest {

    protected static final AdPlatformStandIn AD_PLATFORMS = new AdPlatformStandIn();

    private static final String MONGO_URI = new MongoStandIn().start(0, "promotion");

    private static final String AD_PLATFORMS_URL;

    static {
        try {
            AD_PLATFORMS_URL = AD_PLATFORMS.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @DynamicPropertySource
    static void standIns(DynamicPropertyRegistry registry) {
        registry.add("spring.data.mongodb.uri", () -> MONGO_URI);
        registry.add("promotion.advert.baidu-url", () -> AD_PLATFORMS_URL);
        registry.add("promotion.advert.ocean-engine-url", () -> AD_PLATFORMS_URL);
    }

    @Autowired
    protected TestRestTemplate rest;

    /**
     * Sends the body as JSON, with an X-App header when app is not null, and reads the answer.
     */
    protected JsonNode call(HttpMethod method, String path, Object body, String app) {
        HttpHeaders headers = new HttpHeaders();
        headers.set(HttpHeaders.CONTENT_TYPE, "application/json");
        if (app != null) {
            headers.set("X-App", app);
        }
        return rest.exchange(path, method, new HttpEntity<>(body, headers), JsonNode.class).getBody();
    }

    protected JsonNode call(HttpMethod method, String path, Object body) {
        return call(method, path, body, null);
    }
}
