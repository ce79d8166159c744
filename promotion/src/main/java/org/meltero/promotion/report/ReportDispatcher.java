/*
 * Turns stored tracking events into outbound advert reports. dispatch looks up the event's
 * tracking and skips it unless it carries an advert. It then builds an Event, finds the enabled
 * report whose predicate matches in ReportLoader's cached list, saves a pending ReportNotify and
 * passes it to notify. notify builds a Reporter for the report's target and arguments, sends the
 * event and saves the outcome on that same record.
 */
package org.meltero.promotion.report;

import java.time.Instant;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.meltero.promotion.advert.AccessContext;
import org.meltero.promotion.advert.Event;
import org.meltero.promotion.advert.Report;
import org.meltero.promotion.advert.Reporter;
import org.meltero.promotion.advert.ReporterFactoryRegistry;
import org.meltero.promotion.advert.exception.ReportException;
import org.meltero.promotion.data.Advert;
import org.meltero.promotion.data.EventPayload;
import org.meltero.promotion.domain.ReportNotify;
import org.meltero.promotion.domain.Tracking;
import org.meltero.promotion.domain.TrackingEvent;
import org.meltero.promotion.repository.ReportNotifyRepository;
import org.meltero.promotion.repository.TrackingRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Flux;

@Component
public class ReportDispatcher {

  private static final Logger log = LoggerFactory.getLogger(ReportDispatcher.class);

  private TrackingRepository trackingRepository;
  private ReportNotifyRepository notifyRepository;
  private ReportLoader loader;
  private ReporterFactoryRegistry factoryRegistry;

  public ReportDispatcher(TrackingRepository trackingRepository,
                          ReportNotifyRepository notifyRepository,
                          ReportLoader loader,
                          ReporterFactoryRegistry factoryRegistry) {
    this.trackingRepository = trackingRepository;
    this.notifyRepository = notifyRepository;
    this.loader = loader;
    this.factoryRegistry = factoryRegistry;
  }

  /**
   * Works only from the record's own fields, so any stored record with a report id and an event
   * can be passed in.
   */
  public void notify(ReportNotify notify) {

    String reportId = notify.getReportId();
    // Reads the definition from the repository, not the cache. A deleted or disabled definition
    // throws here, before the try, so the record is not saved again.
    Report report = loader.findById(reportId).orElseThrow();

    String target = report.getTarget();
    Map<String, String> arguments = report.getArguments();
    Event event = notify.getEvent();

    try {
      // A Reporter is built on each call from target and arguments. A failure while building or
      // reporting is handled by the catch blocks below.
      Reporter reporter = factoryRegistry.apply(target, arguments);
      reporter.report(event);
      // Set only after report returns. dispatch stores null first, so a record still at null never
      // got past this point.
      notify.setSuccess(true);
    } catch (ReportException e) {
      notify.exception(e);
      log.warn("report [] exception");
      log.warn("report [{}-{}] report exception: ", report.getTarget(), report.getId(), e);
    } catch (Exception e) {
      notify.exception(e);
      log.warn("report [{}-{}] unable handle exception: ", report.getTarget(), report.getId(), e);
    }
    // Runs after success or after either caught exception, so each outcome is written to the same
    // record.
    notifyRepository.save(notify);
  }

  public void dispatch(TrackingEvent trackingEvent) {
    String outId = trackingEvent.getId();
    String appid = trackingEvent.getAppid();
    String gid = trackingEvent.getGid();
    Instant time = trackingEvent.getTime();
    String name = trackingEvent.getName();

    // 用当前事件id作为外部id保存至上报结果中
    Optional<Tracking> trackingOptional = trackingRepository.findByAppidAndGid(appid, gid);
    // With no tracking for this app and gid, the event is logged and dropped and no notify record
    // is made.
    if (trackingOptional.isEmpty()) {
      log.warn("app: {} tracking.gid: {} is missing", appid, gid);
      return;
    }
    Tracking tracking = trackingOptional.get();
    Advert advert = tracking.getAdvert();
    // Trackings without an advert are logged and skipped, so only advert trackings can be
    // reported.
    if (Objects.isNull(advert)) {
      log.info("app: {} tracking.gid: {} is not advert tracking", appid, gid);
      return;
    }
    // The context carries the advert, and the Event built below adds the name, payload and time.
    AccessContext context = new AccessContext();
    context.setAdvert(advert);

    EventPayload payload = trackingEvent.getPayload();
    Event event = Event.builder()
      .name(name)
      .context(context)
      .payload(payload)
      .time(time)
      .build();

    // 从管理台加载到的结果来判断是否上报
    // 此处会将ReportNotify保存两次
    Flux<Report> flux = loader.load()
      .filter(report -> report.getPredicate().test(event));

    // 只能有一个上报
    flux.singleOrEmpty().subscribe(report -> {

      // Reached only when exactly one report matches, because two or more make singleOrEmpty
      // signal an error instead. The label joins target and id, so target abc with id 7 gives
      // [abc-7].
      String target = String.format("[%s-%s]", report.getTarget(), report.getId());
      ReportNotify notify = new ReportNotify();
      notify.setAppid(appid);
      notify.setGid(gid);
      notify.setOutId(outId);
      notify.setReportId(report.getId());
      notify.setSuccess(null);
      notify.setMessage(null);
      notify.setTarget(target);
      notify.setEvent(event);
      // Saved before reporting, so a pending record exists even if notify throws. notify later
      // saves the result on it.
      ReportNotify saved = notifyRepository.save(notify);
      this.notify(saved);
    });
  }
}
