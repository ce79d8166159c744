/*
 * Declares a Spring-annotated HTTP interface with one call, which posts an UploadConvertDataInput
 * as JSON and reads the JSON reply as UploadConvertDataOutput.
 */
package org.meltero.promotion.advert.api.baidu;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface BaiduClient {

  /**
   * Both the request and the response are declared as JSON.
   */
  @PostMapping(value = "/ocpcapi/api/uploadConvertData", produces = APPLICATION_JSON_VALUE,
          consumes = APPLICATION_JSON_VALUE)
  UploadConvertDataOutput uploadConvertData(@RequestBody UploadConvertDataInput input);

}
