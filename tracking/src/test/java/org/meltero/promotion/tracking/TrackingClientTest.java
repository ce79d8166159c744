package org.meltero.promotion.tracking;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.Instant;

import org.junit.jupiter.api.Test;
import org.meltero.data.message.ReturnResult;
import org.meltero.example.TrackingExample;
import org.meltero.promotion.ServerApplication;
import org.meltero.promotion.data.Advert;
import org.meltero.promotion.data.CreateTracking;
import org.meltero.promotion.data.GTracking;
import org.meltero.promotion.data.TrackingEventInput;
import org.meltero.promotion.domain.App;
import org.meltero.promotion.repository.AppRepository;
import org.meltero.promotion.repository.TrackingEventRepository;
import org.meltero.promotion.stubs.AdPlatformStandIn;
import org.meltero.promotion.stubs.MongoStandIn;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

class TrackingClientTest {

    /**
     * The server's real context on a random port with the stand-ins in-process, and a client
     * application whose TrackingClient comes from TrackingAutoConfiguration.
     */
    @Test
    void trackingAndEventThroughTheClient() throws Exception {
        String ads = new AdPlatformStandIn().start(0);
        // Try-with-resources closes these contexts in reverse order, client first and then server.
        // The client's argument reads the server's port, so this order of creation is needed.
        try (ConfigurableApplicationContext server = new SpringApplicationBuilder(ServerApplication.class).run(
                "--server.port=0", "--spring.data.mongodb.uri=" + new MongoStandIn().start(0, "promotion"),
                "--promotion.advert.baidu-url=" + ads, "--promotion.advert.ocean-engine-url=" + ads);
             ConfigurableApplicationContext client = TrackingExample.application().run(
                     "--spring.cloud.discovery.client.simple.instances.beast-promotion-server[0].uri=http://localhost:"
                             + server.getEnvironment().getProperty("local.server.port"))) {
            App app = new App();
            app.setId("j7");
            server.getBean(AppRepository.class).insert(app);
            TrackingClient trackingClient = client.getBean(TrackingClient.class);

            Advert advert = new Advert();
            advert.setSem("j7:plan");
            // The request goes out through the client's discovery lookup of
            // beast-promotion-server, which resolves to the server's random port set above.
            ReturnResult<GTracking> created = trackingClient.tracking("j7",
                    CreateTracking.builder().gid("j7-g").userid("j7-user").advert(advert).build());
            assertThat(created.isSuccess()).isTrue();
            assertThat(created.getData().getGid()).isEqualTo("j7-g");
            assertThat(created.getData().getAdvert().getSem()).isEqualTo("j7:plan");

            TrackingEventInput event = new TrackingEventInput();
            event.setName("pay");
            event.setTime(Instant.parse("2026-12-01T10:00:00Z"));
            assertThat(trackingClient.event("j7", "j7-g", event).isSuccess()).isTrue();
            // The client's answer only reports success, so the stored event is checked by reading
            // the server's own repository for gid j7-g and name pay.
            assertThat(server.getBean(TrackingEventRepository.class).findAll())
                    .anyMatch(stored -> "j7-g".equals(stored.getGid()) && "pay".equals(stored.getName()));
        }
    }
}
