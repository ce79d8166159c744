/*
 * Repository for ReportDefinition records keyed by a String id.
 */
package org.meltero.promotion.repository;

import org.meltero.data.mongo.ModelRepositoryExecutor;
import org.meltero.promotion.domain.ReportDefinition;
import org.springframework.stereotype.Repository;

@Repository
public interface ReportDefinitionRepository extends ModelRepositoryExecutor<ReportDefinition, String> {
}
