/*
 * Read-only access to ReportNotify records under /api/report-events. Records are filtered by
 * Querydsl predicates built from request parameters and paged newest createdAt first, 10 per page
 * unless the request says otherwise. It offers the page content alone, the full page with totals,
 * and a match count.
 */
package org.meltero.promotion.controller;

import com.querydsl.core.types.Predicate;

import java.util.List;

import org.meltero.promotion.domain.ReportNotify;
import org.meltero.promotion.repository.ReportNotifyRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.querydsl.binding.QuerydslPredicate;
import org.springframework.data.web.PageableDefault;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/api/report-events")
@RestController
public class ReportEventController {

    private static final Logger log = LoggerFactory.getLogger(ReportEventController.class);

    private ReportNotifyRepository repository;

    public ReportEventController(ReportNotifyRepository repository) {
        this.repository = repository;
    }

    @GetMapping
    public List<ReportNotify> query(@QuerydslPredicate(root = ReportNotify.class) Predicate predicate,
                                    @PageableDefault(sort = "createdAt", direction = Sort.Direction.DESC) Pageable pageable) {
        // Queries the repository directly instead of going through page(); the result is that
        // page's content without totals.
        return repository.findAll(predicate, pageable).getContent();
    }

    @GetMapping("/page")
    public Page<ReportNotify> page(@QuerydslPredicate(root = ReportNotify.class) Predicate predicate,
                                   @PageableDefault(sort = "createdAt", direction = Sort.Direction.DESC) Pageable pageable) {
        return repository.findAll(predicate, pageable);
    }

    @GetMapping("/count")
    public long count(@QuerydslPredicate(root = ReportNotify.class) Predicate predicate) {
        // Returns a primitive long, so the body is the bare count; paging parameters play no part.
        return repository.count(predicate);
    }

}
