/*
 * Repository for ReportNotify records keyed by a String id, with a lookup by report id.
 */
package org.meltero.promotion.repository;

import java.util.List;

import org.meltero.data.mongo.ModelRepositoryExecutor;
import org.meltero.promotion.domain.ReportNotify;
import org.springframework.stereotype.Repository;

@Repository
public interface ReportNotifyRepository extends ModelRepositoryExecutor<ReportNotify, String> {

  /**
   * Returns every notify record for the given report id, or an empty list when there are none.
   */
  List<ReportNotify> findByReportId(String reportId);

}
