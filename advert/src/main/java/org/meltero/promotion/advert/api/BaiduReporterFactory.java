/*
 * Builds reporters that upload a conversion to Baidu through BaiduClient. The config's token and
 * numeric convertType are read once, when the reporter is created. Each report call then takes the
 * advert's landing URI and sends the whole URI as the logid URL when it contains bd_vid. A failed
 * upload, or a URI without bd_vid, becomes a ReportException.
 */
package org.meltero.promotion.advert.api;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import lombok.Data;
import org.meltero.promotion.advert.AccessContext;
import org.meltero.promotion.advert.Event;
import org.meltero.promotion.advert.Reporter;
import org.meltero.promotion.advert.api.baidu.BaiduClient;
import org.meltero.promotion.advert.api.baidu.ConversionType;
import org.meltero.promotion.advert.api.baidu.UploadConvertDataInput;
import org.meltero.promotion.advert.api.baidu.UploadConvertDataOutput;
import org.meltero.promotion.advert.exception.ReportException;
import org.meltero.promotion.data.Advert;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class BaiduReporterFactory extends AbstractReporterFactory<BaiduReporterFactory.Config> {

    private static final Logger log = LoggerFactory.getLogger(BaiduReporterFactory.class);

    private BaiduClient baiduClient;

    public BaiduReporterFactory(BaiduClient baiduClient) {
        this.baiduClient = baiduClient;
    }

    @Override
    public Reporter apply(BaiduReporterFactory.Config config) {
        String token = config.token;
        // Parsed here, so a non-numeric convertType fails with NumberFormatException when the
        // reporter is built rather than on each event; for example, "3" becomes 3.
        int convertType = Integer.parseInt(config.convertType);
        return new Reporter() {
            @Override
            public void report(Event event) {


                UploadConvertDataInput input = new UploadConvertDataInput();
                input.setToken(token);

                String name = event.getName();
                Map<String, String> payload = event.getPayload();
                AccessContext context = event.getContext();
                Advert advert = context.getAdvert();
                String landingUri = advert.getLandingUri();
                // Only a non-null URI containing the substring bd_vid is uploaded, and the full
                // URI goes into logidUrl, not just that parameter.
                if (!Objects.isNull(landingUri) && landingUri.contains("bd_vid")) {
                    ArrayList<ConversionType> conversionTypes = Lists.newArrayList(ConversionType.builder()
                            .logidUrl(landingUri)
                            .newType(convertType).build());
                    input.setConversionTypes(conversionTypes);
                    // The single-entry conversion list means each event makes exactly one upload
                    // call.
                    UploadConvertDataOutput output = baiduClient.uploadConvertData(input);
                    UploadConvertDataOutput.Header header = output.getHeader();
                    // A failed upload is logged and then rethrown with the header's status and
                    // description, so the caller sees the failure.
                    if (output.isSuccess()) {
                        log.info("upload convert loginid: {} newType: {}, success: {}", landingUri, convertType, output);
                    } else {
                        log.warn("upload convert loginid: {} newType: {}, failure: {}", landingUri, convertType, output);
                        throw new ReportException(String.format("upload convert failure status: [%s], desc: [%s]", header.getStatus(), header.getDesc()));
                    }
                    return;
                } else {
                    // A null landing URI also ends up here and is treated as a failure.
                    log.warn("event: {} landingUri: {} 不包含 bd_vid", context, landingUri);
                    throw new ReportException("upload convert failure , landingUri 不包含 bd_vid");
                }
            }
        };
    }

    @Data
    public static class Config {

        private String token;

        private String convertType;
    }
}
