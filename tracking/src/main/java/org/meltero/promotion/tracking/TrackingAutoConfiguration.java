package org.meltero.promotion.tracking;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

/**
 * Registered as an auto-configuration, so that an application that has this library gets a
 * TrackingClient bean.
 */
@Configuration
@EnableFeignClients(clients = TrackingClient.class)
public class TrackingAutoConfiguration {
}
