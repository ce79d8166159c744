/*
 * Exposes two POST endpoints under /app/api/tracking. Each takes the calling app through
 * @AccessApp and hands the request body straight to ApplicationTrackingService. One creates a
 * tracking and returns it. The other passes an event to the tracking named by the gid path
 * segment.
 */
package org.meltero.promotion.controller.app;

import org.meltero.openapp.web.annotation.AccessApp;
import org.meltero.promotion.domain.PromotionApp;
import org.meltero.promotion.domain.Tracking;
import org.meltero.promotion.data.CreateTracking;
import org.meltero.promotion.data.TrackingEventInput;
import org.meltero.promotion.service.ApplicationTrackingService;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("/app/api/tracking")
@RequestMapping("/app/api/tracking")
public class TrackingController {

  private ApplicationTrackingService trackingService;

  public TrackingController(ApplicationTrackingService trackingService) {
    this.trackingService = trackingService;
  }

  @PostMapping
  public Tracking create(@AccessApp PromotionApp app, @RequestBody CreateTracking input) {
    return trackingService.create(app, input);
  }

  @PostMapping("/{gid}/event")
  public void event(@AccessApp PromotionApp app, @PathVariable String gid, @RequestBody TrackingEventInput input) {
    // Returns void, so the caller gets no body back whatever dispatch does.
    trackingService.dispatch(app, gid, input);
  }

}
