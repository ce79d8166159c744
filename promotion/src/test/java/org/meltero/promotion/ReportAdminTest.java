/*
 * Covers report definition administration: filtered list, count and page, a patch that must not
 * change id or createdAt, and delete. It then checks the catalogue of predicate and reporter
 * factories, and that a new definition only acts after a refresh. The sem j2:** and the j3 app
 * keep this data apart from other test classes sharing the store.
 */
package org.meltero.promotion;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.PATCH;
import static org.springframework.http.HttpMethod.POST;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ReportAdminTest extends ServerTest {

    /**
     * Error code expected when reading or deleting a definition that no longer exists.
     */
    private static final String MISSING = "PROMOTION_ERR_REPORT_DEFINITION_MISSING";

    @Test
    void reportDefinitionsAdmin() {
        String older = define("j2:**", "pay", "Baidu", Map.of("token", "t", "convertType", "3"));
        String newer = define("j2:**", "pay", "OceanEngine", Map.of("eventType", "active"));

        // Newest first: newer was created after older.
        assertThat(call(GET, "/api/report-definitions?sem=j2:**", null).get("data").findValuesAsText("id"))
                .containsExactly(newer, older);
        // Filtering on target leaves only the Baidu definition.
        assertThat(call(GET, "/api/report-definitions?sem=j2:**&target=Baidu", null).get("data").findValuesAsText("id"))
                .containsExactly(older);
        assertThat(call(GET, "/api/report-definitions/count?sem=j2:**&target=Baidu", null).get("data").asLong()).isEqualTo(1);
        // With size=1 the first page holds only the newest, while totalElements counts both.
        JsonNode page = call(GET, "/api/report-definitions/page?sem=j2:**&size=1", null).get("data");
        assertThat(page.get("totalElements").asInt()).isEqualTo(2);
        assertThat(page.get("content").findValuesAsText("id")).containsExactly(newer);

        JsonNode stored = call(GET, "/api/report-definitions/" + older, null).get("data");
        // id and createdAt are sent along with real changes to check that a patch ignores them.
        JsonNode patched = call(PATCH, "/api/report-definitions/" + older, Map.of("title", "renamed", "enabled", false,
                "id", "other", "createdAt", "2000-01-01T00:00:00Z")).get("data");
        assertThat(patched.get("title").asText()).isEqualTo("renamed");
        assertThat(patched.get("enabled").asBoolean()).isFalse();
        assertThat(patched.get("id").asText()).isEqualTo(older);
        // createdAt still equals the value read before the patch.
        assertThat(patched.get("createdAt")).isEqualTo(stored.get("createdAt"));

        call(DELETE, "/api/report-definitions/" + older, null);
        assertThat(call(GET, "/api/report-definitions/" + older, null).get("code").asText()).isEqualTo(MISSING);
        // A repeated delete reports the same missing code instead of succeeding.
        assertThat(call(DELETE, "/api/report-definitions/" + older, null).get("code").asText()).isEqualTo(MISSING);
    }

    /**
     * Each factory is listed once under its own name, with its settable config properties only.
     */
    @Test
    void catalogue() {
        JsonNode predicates = call(GET, "/api/report/predicates", null).get("data");
        // Keys come from each factory's name(), the simple class name less PredicateFactory, as
        // EventNamePredicateFactory is listed under EventName.
        assertThat(predicates.size()).isEqualTo(4);
        assertThat(names(predicates.get("AdvertSEM"))).containsExactly("sem");
        assertThat(names(predicates.get("EventName"))).containsExactly("name");
        assertThat(names(predicates.get("EventPayloadLabel"))).containsExactly("label");
        assertThat(names(predicates.get("Advert"))).containsExactlyInAnyOrder("entrance", "sem", "identifier");

        JsonNode reporters = call(GET, "/api/report/reporters", null).get("data");
        // Reporter keys likewise come from ReporterFactory.name(), the simple name less
        // ReporterFactory.
        assertThat(reporters.size()).isEqualTo(2);
        assertThat(names(reporters.get("Baidu"))).containsExactlyInAnyOrder("token", "convertType");
        assertThat(names(reporters.get("OceanEngine"))).containsExactly("eventType");
    }

    @Test
    void refreshTakesNewDefinition() {
        track("j3", "j3-g", "j3:plan", "https://shop.test/l?bd_vid=j3");
        // Posted before any definition exists, so it can never be reported.
        event("j3", "j3-g", "pay", "any");
        String id = define("j3:**", "pay", "Baidu", Map.of("token", "t", "convertType", "3"));

        // The definition is stored but not loaded yet, so this event gives no report.
        event("j3", "j3-g", "pay", "any");
        assertThat(call(GET, "/api/report-events/count?reportId=" + id, null).get("data").asLong()).isZero();

        call(POST, "/api/report/refresh", null);
        event("j3", "j3-g", "pay", "any");
        // Exactly one: only the event posted after the refresh is reported, neither of the earlier
        // two.
        assertThat(call(GET, "/api/report-events/count?reportId=" + id, null).get("data").asLong()).isEqualTo(1);
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(JsonNode array) {
        // Reads the JSON array of property names into a plain list for the assertions.
        return new ObjectMapper().convertValue(array, List.class);
    }
}
