/*
 * Repository for App records keyed by a String id.
 */
package org.meltero.promotion.repository;

import org.meltero.data.mongo.ModelRepositoryExecutor;
import org.meltero.promotion.domain.App;
import org.springframework.stereotype.Repository;

@Repository
public interface AppRepository extends ModelRepositoryExecutor<App, String> {

}
