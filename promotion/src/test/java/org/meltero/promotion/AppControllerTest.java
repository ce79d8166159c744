/*
 * Exercises the app admin API end to end: create, read, a rejected duplicate, patch, list, page
 * and delete, reading each answer from its JSON envelope.
 */
package org.meltero.promotion;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.PATCH;
import static org.springframework.http.HttpMethod.POST;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;

class AppControllerTest extends ServerTest {

    @Test
    void appsAdmin() {
        // createdAt is posted on purpose, to check that the server ignores it.
        call(POST, "/api/apps", Map.of("id", "admin-app", "name", "Shop", "createdAt", "2000-01-01T00:00:00Z"));
        JsonNode app = call(GET, "/api/apps/admin-app", null).get("data");
        assertThat(app.get("name").asText()).isEqualTo("Shop");
        // A stored createdAt unlike the posted one shows the server stamps it itself.
        assertThat(app.get("createdAt").asText()).doesNotStartWith("2000");

        // A second create with a taken id is expected to answer without a success field.
        assertThat(call(POST, "/api/apps", Map.of("id", "admin-app", "name", "Again")).has("success")).isFalse();

        JsonNode patched = call(PATCH, "/api/apps/admin-app",
                Map.of("name", "Store", "description", "d", "createdAt", "2001-01-01T00:00:00Z")).get("data");
        assertThat(patched.get("name").asText()).isEqualTo("Store");
        assertThat(patched.get("description").asText()).isEqualTo("d");
        // The patch's createdAt must be dropped: the value still equals the one read after
        // creation.
        assertThat(patched.get("createdAt")).isEqualTo(app.get("createdAt"));

        assertThat(call(GET, "/api/apps", null).get("data").findValuesAsText("id")).contains("admin-app");
        // The requested size=1 must come back as the page's size.
        assertThat(call(GET, "/api/apps/page?size=1", null).at("/data/size").asInt()).isEqualTo(1);

        call(DELETE, "/api/apps/admin-app", null);
        assertThat(call(GET, "/api/apps/admin-app", null).get("code").asText()).isEqualTo("PROMOTION_ERR_APP_MISSING");
        // Deleting an app that is already gone reports the same missing code as reading it.
        assertThat(call(DELETE, "/api/apps/admin-app", null).get("code").asText()).isEqualTo("PROMOTION_ERR_APP_MISSING");
    }
}
