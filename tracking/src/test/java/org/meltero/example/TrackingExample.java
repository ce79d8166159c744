package org.meltero.example;

import java.time.Instant;

import org.meltero.promotion.data.Advert;
import org.meltero.promotion.data.CreateTracking;
import org.meltero.promotion.data.EventPayload;
import org.meltero.promotion.data.TrackingEventInput;
import org.meltero.promotion.tracking.TrackingClient;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Example of the tracking library: an application that has the jar gets a TrackingClient. It
 * creates a tracking of the app given as first argument (default demo) on the server named
 * beast-promotion-server, posts an event of it, and prints both answers.
 */
@SpringBootApplication
public class TrackingExample {

    /**
     * Where beast-promotion-server answers is a setting of this application (Spring Cloud's simple
     * discovery); an argument such as --spring.cloud.discovery.client.simple.instances.beast-promotion-server[0].uri=...
     * overrides it.
     */
    public static SpringApplicationBuilder application() {
        return new SpringApplicationBuilder(TrackingExample.class).web(WebApplicationType.NONE)
                .properties("spring.cloud.discovery.client.simple.instances.beast-promotion-server[0].uri=http://localhost:8080");
    }

    public static void main(String[] args) {
        String app = args.length > 0 && !args[0].startsWith("--") ? args[0] : "demo";
        try (ConfigurableApplicationContext context = application().run(args)) {
            TrackingClient client = context.getBean(TrackingClient.class);
            Advert advert = new Advert();
            advert.setSem("baidu:example");
            advert.setLandingUri("https://example.com/landing?bd_vid=example");
            String gid = "example-" + System.currentTimeMillis();
            CreateTracking tracking = CreateTracking.builder().gid(gid).userid("example-user").advert(advert).build();
            System.out.println("tracking: " + client.tracking(app, tracking));

            TrackingEventInput event = new TrackingEventInput();
            event.setName("pay");
            event.setPayload(new EventPayload());
            event.getPayload().put("label", "vip");
            event.setTime(Instant.now());
            System.out.println("event: " + client.event(app, gid, event));
        }
    }
}
