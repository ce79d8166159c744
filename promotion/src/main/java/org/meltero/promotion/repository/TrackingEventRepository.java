/*
 * Repository for TrackingEvent records keyed by a String id.
 */
package org.meltero.promotion.repository;

import org.meltero.data.mongo.ModelRepositoryExecutor;
import org.meltero.promotion.domain.TrackingEvent;
import org.springframework.stereotype.Repository;

@Repository
public interface TrackingEventRepository extends ModelRepositoryExecutor<TrackingEvent, String> {
}
