/*
 * Checks the admin read views over one tracking, its two events and the single report they cause:
 * list, page and count for trackings, tracking events and report events, and then deleting the
 * tracking.
 */
package org.meltero.promotion;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ReadViewsTest extends ServerTest {

    @Test
    void adminReadViews() {
        String trackingId = track("j6", "j6-g", "j6:plan", "https://shop.test/l?bd_vid=j6").at("/data/id").asText();
        define("j6:**", "pay", "Baidu", Map.of("token", "t", "convertType", "3"));
        call(POST, "/api/report/refresh", null);
        // Only pay matches the definition, so view adds an event but no report.
        event("j6", "j6-g", "view", "home");
        event("j6", "j6-g", "pay", "vip");

        assertThat(call(GET, "/api/trackings?appid=j6", null).get("data").findValuesAsText("id")).containsExactly(trackingId);
        assertThat(call(GET, "/api/trackings/page?appid=j6", null).at("/data/totalElements").asInt()).isEqualTo(1);
        assertThat(call(GET, "/api/trackings/count?appid=j6", null).get("data").asLong()).isEqualTo(1);

        JsonNode events = call(GET, "/api/tracking-events?gid=j6-g", null).get("data");
        // Both events carry the same time, yet pay, posted last, is expected first.
        assertThat(events.findValuesAsText("name")).containsExactly("pay", "view");
        assertThat(events.at("/0/payload/label").asText()).isEqualTo("vip");
        // size=1 limits content to one event while totalElements still counts both.
        JsonNode eventPage = call(GET, "/api/tracking-events/page?gid=j6-g&size=1", null).get("data");
        assertThat(eventPage.get("totalElements").asInt()).isEqualTo(2);
        assertThat(eventPage.get("content").size()).isEqualTo(1);

        JsonNode report = call(GET, "/api/report-events?appid=j6", null).at("/data/0");
        assertThat(report.get("success").asBoolean()).isTrue();
        assertThat(report.at("/event/name").asText()).isEqualTo("pay");
        assertThat(report.at("/event/payload/label").asText()).isEqualTo("vip");
        // The report keeps its own copy of the event, with the tracking's advert under context.
        assertThat(report.at("/event/context/advert/sem").asText()).isEqualTo("j6:plan");
        assertThat(call(GET, "/api/report-events/page?appid=j6", null).at("/data/totalElements").asInt()).isEqualTo(1);
        assertThat(call(GET, "/api/report-events/count?appid=j6", null).get("data").asLong()).isEqualTo(1);

        call(DELETE, "/api/trackings/" + trackingId, null);
        // Deleting the tracking drops it from the count; its events and reports are not checked
        // here.
        assertThat(call(GET, "/api/trackings/count?appid=j6", null).get("data").asLong()).isZero();
    }
}
