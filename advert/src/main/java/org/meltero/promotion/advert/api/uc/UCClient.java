/*
 * Declares one POST call that sends a UCReportInput as the body and returns no result.
 */
package org.meltero.promotion.advert.api.uc;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface UCClient {

  @PostMapping(value = "/callback/webapi")
  void report(@RequestBody UCReportInput input);

}
