/*
 * Lists, pages, counts and deletes Tracking documents under /api/trackings. Filters come from
 * request parameters bound through Querydsl against Tracking's properties. Listings default to 10
 * per page, sorted by createdAt descending.
 */
package org.meltero.promotion.controller;

import com.querydsl.core.types.Predicate;

import java.util.List;

import org.meltero.promotion.domain.Tracking;
import org.meltero.promotion.repository.TrackingRepository;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.querydsl.binding.QuerydslPredicate;
import org.springframework.data.web.PageableDefault;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/trackings")
public class TrackingController {

    private TrackingRepository repository;

    public TrackingController(TrackingRepository repository) {
        this.repository = repository;
    }


    @GetMapping
    public List<Tracking> query(@QuerydslPredicate(root = Tracking.class) Predicate predicate,
                                @PageableDefault(sort = "createdAt", direction = Sort.Direction.DESC) Pageable pageable) {
        // Delegates to page() so both endpoints apply identical filtering, sorting and paging,
        // then drops the totals.
        return page(predicate, pageable).getContent();
    }

    @GetMapping("/page")
    public Page<Tracking> page(@QuerydslPredicate(root = Tracking.class) Predicate predicate,
                               @PageableDefault(sort = "createdAt", direction = Sort.Direction.DESC) Pageable pageable) {
        return repository.findAll(predicate, pageable);
    }

    @GetMapping("/count")
    public Long count(@QuerydslPredicate(root = Tracking.class) Predicate predicate) {
        // Counts every match of the filter, regardless of any paging parameters.
        return repository.count(predicate);
    }

    @DeleteMapping("/{id}")
    public void remove(@PathVariable String id) {
        // Loads the entity before deleting it; an unknown id throws NoSuchElementException from
        // the no-argument orElseThrow, and nothing is deleted.
        Tracking principal = repository.findById(id).orElseThrow();
        repository.delete(principal);
    }
}
