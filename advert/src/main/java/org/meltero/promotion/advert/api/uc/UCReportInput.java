package org.meltero.promotion.advert.api.uc;

/**
 * The body of UCClient.report; UCReporterFactory sends none in this version.
 */
public class UCReportInput {
}
