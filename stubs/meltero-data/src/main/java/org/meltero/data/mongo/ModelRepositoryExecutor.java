package org.meltero.data.mongo;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * Stand-in for the maker's library (org.meltero.data): the base of a model's MongoDB repository,
 * with Querydsl predicates; Spring Data does the work.
 */
@NoRepositoryBean
public interface ModelRepositoryExecutor<T, ID> extends MongoRepository<T, ID>, QuerydslPredicateExecutor<T> {
}
