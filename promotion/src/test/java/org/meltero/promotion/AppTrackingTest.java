/*
 * Drives the app tracking API and report dispatch, checking the requests recorded by AD_PLATFORMS:
 * tracking creation and its header checks, Baidu and OceanEngine uploads with their failure
 * messages, and the rules that suppress or refuse a report. Each test uses its own app and gid
 * prefix because every test class shares the server context and its stored data. Each test calls
 * refresh after define and before posting events, since a definition only takes effect on refresh.
 */
package org.meltero.promotion;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.PATCH;
import static org.springframework.http.HttpMethod.POST;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.Instant;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AppTrackingTest extends ServerTest {

    @Test
    void createTracking() {
        JsonNode tracking = track("j4", "j4-g", "j4:plan", "https://shop.test/l").get("data");
        assertThat(tracking.get("appid").asText()).isEqualTo("j4");
        assertThat(tracking.get("gid").asText()).isEqualTo("j4-g");
        assertThat(tracking.at("/advert/sem").asText()).isEqualTo("j4:plan");
        assertThat(tracking.get("createdAt").isNull()).isFalse();

        // Without X-App the app API refuses with this exact message.
        JsonNode refused = call(POST, "/app/api/tracking", Map.of("gid", "j4-x"));
        assertThat(refused.get("message").asText()).isEqualTo("http header X-App is required");
        // An X-App naming an unregistered app must yield no data.
        assertThat(call(POST, "/app/api/tracking", Map.of("gid", "j4-x"), "no-such-app").has("data")).isFalse();
    }

    @Test
    void baiduReport() {
        track("j5b", "j5b-g", "j5b:plan", "https://shop.test/l?bd_vid=j5b");
        // The pattern j5b:** is expected to match the tracking's sem j5b:plan; define always sets
        // the label pattern to **.
        String id = define("j5b:**", "pay", "Baidu", Map.of("token", "j5b-token", "convertType", "3"));
        // Without this refresh the new definition is not loaded, as
        // ReportAdminTest.refreshTakesNewDefinition shows.
        call(POST, "/api/report/refresh", null);
        event("j5b", "j5b-g", "pay", "vip");

        assertThat(call(GET, "/api/tracking-events?gid=j5b-g", null).get("data").findValuesAsText("name")).containsExactly("pay");
        assertThat(report(id).get("success").asBoolean()).isTrue();
        // The upload is found by its token, which only this test uses.
        JsonNode upload = received("token", "j5b-token");
        // Baidu gets the whole landing URI, query included, as logidUrl, and the string argument
        // convertType "3" arrives as the number newType 3.
        assertThat(upload.at("/conversionTypes/0/logidUrl").asText()).isEqualTo("https://shop.test/l?bd_vid=j5b");
        assertThat(upload.at("/conversionTypes/0/newType").asInt()).isEqualTo(3);
    }

    /**
     * A landing URI without bd_vid is not uploaded; an upload that Baidu refuses fails with its
     * status and description.
     */
    @Test
    void baiduFailures() {
        // This landing URI has no bd_vid parameter.
        track("j5n", "j5n-g", "j5n:plan", "https://shop.test/l?other=1");
        String withoutVid = define("j5n:**", "pay", "Baidu", Map.of("token", "j5n-token", "convertType", "3"));
        track("j5r", "j5r-g", "j5r:plan", "https://shop.test/l?bd_vid=j5r");
        String refused = define("j5r:**", "pay", "Baidu", Map.of("token", "", "convertType", "3"));
        call(POST, "/api/report/refresh", null);
        event("j5n", "j5n-g", "pay", "vip");
        event("j5r", "j5r-g", "pay", "vip");

        // The missing bd_vid fails the report before any request goes out, so nothing is recorded
        // under j5n-token.
        assertThat(report(withoutVid).get("success").asBoolean()).isFalse();
        assertThat(report(withoutVid).get("message").asText()).contains("bd_vid");
        assertThat(received("token", "j5n-token")).isNull();
        assertThat(report(refused).get("success").asBoolean()).isFalse();
        // The refusal message carries the platform's status and desc, each in brackets.
        assertThat(report(refused).get("message").asText())
                .isEqualTo("upload convert failure status: [4], desc: [token and conversionTypes are required]");
    }

    @Test
    void oceanEngineReport() {
        // clickid appears twice; the first value is expected as the callback.
        track("j5o", "j5o-g", "j5o:plan", "https://shop.test/l?clickid=j5o-click&clickid=second");
        // The eventType argument is sent as the event_type field, which received() later matches
        // on.
        String id = define("j5o:**", "register", "OceanEngine", Map.of("eventType", "active"));
        track("j5c", "j5c-g", "j5c:plan", "https://shop.test/l?other=1");
        String withoutClickid = define("j5c:**", "register", "OceanEngine", Map.of("eventType", "active"));
        call(POST, "/api/report/refresh", null);
        event("j5o", "j5o-g", "register", "any");
        event("j5c", "j5c-g", "register", "any");

        assertThat(report(id).get("success").asBoolean()).isTrue();
        JsonNode conversion = received("event_type", "active");
        assertThat(conversion.at("/context/ad/callback").asText()).isEqualTo("j5o-click");
        // event() always posts the same fixed time, and the conversion's timestamp must be that
        // instant in epoch milliseconds.
        assertThat(conversion.get("timestamp").asLong()).isEqualTo(Instant.parse("2026-12-01T10:00:00Z").toEpochMilli());
        // Without a clickid the platform refuses, and its code and message come back inside the
        // report's message.
        assertThat(report(withoutClickid).get("message").asText())
                .isEqualTo("trigger convert failure code: [40001], message: [context.ad.callback is required]");
    }

    /**
     * Nothing is reported for a tracking without an advert or for a disabled definition; an
     * unknown target is refused by the registry.
     */
    @Test
    void dispatchRules() {
        // App j5x gets a tracking with no advert at all.
        call(POST, "/api/apps", Map.of("id", "j5x", "name", "j5x"));
        call(POST, "/app/api/tracking", Map.of("gid", "j5x-g"), "j5x");
        track("j5d", "j5d-g", "j5d:plan", "https://shop.test/l?bd_vid=j5d");
        String disabled = define("j5d:**", "pay", "Baidu", Map.of("token", "t", "convertType", "3"));
        // Disabled before the refresh, so this definition should never fire.
        call(PATCH, "/api/report-definitions/" + disabled, Map.of("enabled", false));
        track("j5u", "j5u-g", "j5u:plan", "https://shop.test/l?bd_vid=j5u");
        String unknown = define("j5u:**", "pay", "Nowhere", Map.of());
        // Any sem, but an event name no other test posts, so only j5x's event can match it.
        define("**", "j5x-pay", "Baidu", Map.of("token", "t", "convertType", "3"));
        call(POST, "/api/report/refresh", null);
        event("j5x", "j5x-g", "j5x-pay", "vip");
        event("j5d", "j5d-g", "pay", "vip");
        event("j5u", "j5u-g", "pay", "vip");

        // Even a definition matching any sem reports nothing for a tracking without an advert.
        assertThat(call(GET, "/api/report-events/count?appid=j5x", null).get("data").asLong()).isZero();
        assertThat(call(GET, "/api/report-events/count?reportId=" + disabled, null).get("data").asLong()).isZero();
        // An unknown target still leaves a report record, marked failed with the registry's
        // message.
        assertThat(report(unknown).get("success").asBoolean()).isFalse();
        assertThat(report(unknown).get("message").asText()).isEqualTo("unable find reporter 'Nowhere'");
    }

    /**
     * First report record of a definition, or a missing node when there is none.
     */
    private JsonNode report(String reportId) {
        return call(GET, "/api/report-events?reportId=" + reportId, null).at("/data/0");
    }

    /**
     * First request recorded by AD_PLATFORMS whose field has the given text, or null when none
     * does.
     */
    private static JsonNode received(String field, String value) {
        return AD_PLATFORMS.getReceived().stream()
                .filter(request -> value.equals(request.path(field).asText())).findFirst().orElse(null);
    }
}
