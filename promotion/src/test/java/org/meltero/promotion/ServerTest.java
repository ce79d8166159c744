package org.meltero.promotion;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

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

    /**
     * Creates the app and a tracking of it whose advert has the sem and landing URI.
     */
    protected JsonNode track(String app, String gid, String sem, String landingUri) {
        call(HttpMethod.POST, "/api/apps", Map.of("id", app, "name", app));
        Map<String, Object> advert = Map.of("sem", sem, "landingUri", landingUri);
        return call(HttpMethod.POST, "/app/api/tracking", Map.of("gid", gid, "userid", "u-" + gid, "advert", advert), app);
    }

    protected void event(String app, String gid, String name, String label) {
        call(HttpMethod.POST, "/app/api/tracking/" + gid + "/event",
                Map.of("name", name, "payload", Map.of("label", label), "time", "2026-12-01T10:00:00Z"), app);
    }

    /**
     * Creates an enabled report definition and returns its id; it takes effect on refresh.
     */
    protected String define(String sem, String name, String target, Map<String, String> arguments) {
        Map<String, Object> definition = Map.of("title", sem, "sem", sem, "name", name, "label", "**",
                "target", target, "arguments", arguments, "enabled", true);
        return call(HttpMethod.POST, "/api/report-definitions", definition).at("/data/id").asText();
    }
}
