/*
 * Repository for Tracking records, looked up by app and gid together.
 */
package org.meltero.promotion.repository;

import java.util.Optional;

import org.meltero.data.mongo.ModelRepositoryExecutor;
import org.meltero.promotion.domain.Tracking;
import org.springframework.stereotype.Repository;

@Repository
public interface TrackingRepository extends ModelRepositoryExecutor<Tracking, String> {

  /**
   * Both values must match. An empty Optional makes ReportDispatcher log and skip the event.
   */
  Optional<Tracking> findByAppidAndGid(String app, String gid);
}
