package org.meltero.promotion.stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Stand-in for MongoDB: an in-memory mongo-java-server on this machine.
 */
public class MongoStandIn {

    private final MongoServer server = new MongoServer(new MemoryBackend());

    /**
     * Binds to the given port on localhost, 0 for a free one, and returns the connection URI of
     * the given database.
     */
    public String start(int port, String database) {
        server.bind("localhost", port);
        return "mongodb://localhost:" + server.getLocalAddress().getPort() + "/" + database;
    }

    public void stop() {
        server.shutdownNow();
    }
}
