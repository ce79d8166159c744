/*
 * Records promotion tracking for an app. create builds a Tracking from the app id and the input's
 * fields and stores it. dispatch stores a TrackingEvent under the given gid and then passes the
 * stored event to the report dispatcher. Neither method checks that a Tracking with that gid
 * exists.
 */
package org.meltero.promotion.service;

import java.time.Instant;

import org.meltero.promotion.data.CreateTracking;
import org.meltero.promotion.data.TrackingEventInput;
import org.meltero.promotion.domain.PromotionApp;
import org.meltero.promotion.domain.Tracking;
import org.meltero.promotion.domain.TrackingEvent;
import org.meltero.promotion.report.ReportDispatcher;
import org.meltero.promotion.repository.TrackingEventRepository;
import org.meltero.promotion.repository.TrackingRepository;
import org.springframework.stereotype.Service;

@Service
public class ApplicationTrackingService {

	private TrackingRepository repository;
	
	private TrackingEventRepository eventRepository;
	
	private ReportDispatcher dispatcher;
	
	public ApplicationTrackingService(TrackingRepository repository,
			TrackingEventRepository eventRepository, ReportDispatcher dispatcher) {
		this.repository = repository;
		this.eventRepository = eventRepository;
		this.dispatcher = dispatcher;
	}

	public Tracking create(PromotionApp app, CreateTracking input) {
		Tracking principal = new Tracking();
		// The app id comes from the app argument, not from the input.
		principal.setAppid(app.appid());
		principal.setGid(input.getGid());
		principal.setUserid(input.getUserid());
		principal.setAdvert(input.getAdvert());
		principal.setMetadata(input.getMetadata());
		// Returns the object that insert returns, which the caller receives in place of principal.
		return repository.insert(principal);
	}
	
	public void dispatch(PromotionApp app, String gid, TrackingEventInput input) {
		Instant time = input.getTime();
		
		TrackingEvent event = new TrackingEvent();
		event.setAppid(app.appid());
		event.setGid(gid);
		event.setName(input.getName());
		event.setPayload(input.getPayload());
		event.setTime(time);
		
		// Reassigned so that the dispatcher receives the object returned by insert rather than the
		// one built above.
		event = eventRepository.insert(event);
		// Runs only after insert returns, so if insert throws, no report is sent.
		dispatcher.dispatch(event);
	}

}
