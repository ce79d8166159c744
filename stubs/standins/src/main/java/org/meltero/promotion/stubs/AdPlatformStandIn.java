package org.meltero.promotion.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Stand-in for the ad platforms (Baidu OCPC and OceanEngine), which can't be had here: a plain
 * HTTP server on this machine that checks each conversion upload for what the platform needs,
 * answers as the platform does, prints each request and keeps it for reading back.
 */
public class AdPlatformStandIn {

    private final ObjectMapper mapper = new ObjectMapper();

    private final List<JsonNode> received = new CopyOnWriteArrayList<>();

    private HttpServer server;

    /**
     * Binds to the given port on localhost, 0 for a free one, and returns the base URL.
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/ocpcapi/api/uploadConvertData", exchange -> answer(exchange, this::baidu));
        server.createContext("/api/v2/conversion", exchange -> answer(exchange, this::oceanEngine));
        server.start();
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<JsonNode> getReceived() {
        return received;
    }

    /**
     * Baidu: header.status 0 when a token and conversionTypes come, else non-zero with a desc.
     */
    private ObjectNode baidu(JsonNode request) {
        ObjectNode answer = mapper.createObjectNode();
        ObjectNode header = answer.putObject("header");
        if (request.path("token").asText().isEmpty() || request.path("conversionTypes").isEmpty()) {
            header.put("status", 4).put("desc", "token and conversionTypes are required");
        } else {
            header.put("status", 0).put("desc", "success");
        }
        return answer;
    }

    /**
     * OceanEngine: code 0 when context.ad.callback comes, else non-zero with a message.
     */
    private ObjectNode oceanEngine(JsonNode request) {
        ObjectNode answer = mapper.createObjectNode();
        if (request.path("context").path("ad").path("callback").asText().isEmpty()) {
            answer.put("code", 40001).put("message", "context.ad.callback is required");
        } else {
            answer.put("code", 0).put("message", "success");
        }
        return answer;
    }

    private void answer(HttpExchange exchange, Function<JsonNode, ObjectNode> platform)
            throws IOException {
        JsonNode request = mapper.readTree(exchange.getRequestBody());
        received.add(request);
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + request);
        byte[] body = mapper.writeValueAsBytes(platform.apply(request));
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
