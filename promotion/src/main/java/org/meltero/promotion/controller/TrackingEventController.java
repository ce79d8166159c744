/*
 * Read-only listing of TrackingEvent records under /api/tracking-events. Querydsl filters are
 * bound from request parameters, and paging defaults to 10 items sorted by createdAt, newest
 * first.
 */
package org.meltero.promotion.controller;

import com.querydsl.core.types.Predicate;

import java.util.List;

import org.meltero.promotion.domain.TrackingEvent;
import org.meltero.promotion.repository.TrackingEventRepository;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.querydsl.binding.QuerydslPredicate;
import org.springframework.data.web.PageableDefault;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/api/tracking-events")
@RestController
public class TrackingEventController {

    private TrackingEventRepository repository;

    public TrackingEventController(TrackingEventRepository repository) {
        this.repository = repository;
    }

    @GetMapping
    public List<TrackingEvent> query(@QuerydslPredicate(root = TrackingEvent.class) Predicate predicate,
                                     @PageableDefault(sort = "createdAt", direction = Sort.Direction.DESC) Pageable pageable) {
        // Reuses page() so the list and the paged endpoint return the same items for the same
        // parameters; only the totals are dropped.
        return page(predicate, pageable).getContent();
    }

    @GetMapping("/page")
    public Page<TrackingEvent> page(@QuerydslPredicate(root = TrackingEvent.class) Predicate predicate,
                                    @PageableDefault(sort = "createdAt", direction = Sort.Direction.DESC) Pageable pageable) {
        // With Spring's default zero-based page numbers, ?page=1&size=20 returns items 21 to 40 of
        // the filtered, sorted set.
        return repository.findAll(predicate, pageable);
    }

}
