package org.meltero.promotion.tracking;

import org.springframework.context.annotation.Configuration;

/**
 * Declares no beans, so importing it adds nothing to the context.
 */
@Configuration
public class TrackingAutoConfiguration {
}
