/*
 * Declares an OpenFeign client with a single call. It posts a ConversionEvent as JSON to the
 * conversion endpoint and maps the JSON reply to OceanEngineReturn.
 */
package org.meltero.promotion.advert.api.bytedance;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(value = "https://analytics.oceanengine.com")
public interface OceanEngineClient {

  /**
   * The event is serialized from the request body.
   */
  @PostMapping(value = "/api/v2/conversion", produces = APPLICATION_JSON_VALUE, consumes = APPLICATION_JSON_VALUE)
  OceanEngineReturn trigger(@RequestBody ConversionEvent event);

}
