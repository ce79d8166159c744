package org.springframework.data.rest.webmvc.json;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Stand-in for a merger that spring-data-rest-webmvc does not serve, registered by
 * auto-configuration: merges a JSON patch into a loaded entity with the application's mapper.
 */
public class DomainObjectMerger {

    private final ObjectMapper mapper;

    public DomainObjectMerger(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    /**
     * Writes the properties of source onto target and returns target.
     */
    public Object updatingWith(Object target, ObjectNode source) {
        try {
            return mapper.readerForUpdating(target).readValue(source);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
