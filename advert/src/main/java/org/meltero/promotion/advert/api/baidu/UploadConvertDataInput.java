/*
 * Request body for a Baidu conversion upload: an account token plus conversion entries.
 */
package org.meltero.promotion.advert.api.baidu;

import java.util.List;

import lombok.Data;

@Data
public class UploadConvertDataInput {

  private String token;

  private List<ConversionType> conversionTypes;

}
