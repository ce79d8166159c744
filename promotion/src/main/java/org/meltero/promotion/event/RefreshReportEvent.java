package org.meltero.promotion.event;

import org.springframework.context.ApplicationEvent;

public class RefreshReportEvent extends ApplicationEvent {

  /**
   * Create a new ApplicationEvent.
   *
   * @param source the object on which the event initially occurred (never {@code null})
   */
  public RefreshReportEvent(Object source) {
    super(source);
  }
}
