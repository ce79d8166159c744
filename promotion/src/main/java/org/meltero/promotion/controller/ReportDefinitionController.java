/*
 * Serves CRUD over ReportDefinition documents under /api/report-definitions. Listing, paging and
 * counting take Querydsl filters bound from request parameters against ReportDefinition's
 * properties. The list and the page share one path; the list just drops the totals. Updates merge
 * an allow-listed subset of a JSON body into the stored document and save it.
 */
package org.meltero.promotion.controller;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.querydsl.core.types.Predicate;

import java.util.List;

import org.meltero.promotion.domain.ReportDefinition;
import org.meltero.promotion.message.MessageErrors;
import org.meltero.promotion.repository.ReportDefinitionRepository;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.querydsl.binding.QuerydslPredicate;
import org.springframework.data.rest.webmvc.json.DomainObjectMerger;
import org.springframework.data.web.PageableDefault;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/api/report-definitions")
@RestController
public class ReportDefinitionController {

    private ReportDefinitionRepository principalRepository;
    private DomainObjectMerger merger;

    public ReportDefinitionController(ReportDefinitionRepository principalRepository,
                                      DomainObjectMerger merger) {
        this.principalRepository = principalRepository;
        this.merger = merger;
    }

    @GetMapping
    public List<ReportDefinition> query(@QuerydslPredicate(root = ReportDefinition.class) Predicate predicate,
                                        @PageableDefault(sort = "createdAt", direction = Sort.Direction.DESC) Pageable pageable) {
        return page(predicate, pageable).getContent();
    }

    @GetMapping("/count")
    public Long count(@QuerydslPredicate(root = ReportDefinition.class) Predicate predicate) {
        // Uses the same filter binding as the listing but ignores paging, so it gives the total
        // number of matches.
        return principalRepository.count(predicate);
    }

    @GetMapping("/page")
    public Page<ReportDefinition> page(@QuerydslPredicate(root = ReportDefinition.class) Predicate predicate,
                                       @PageableDefault(sort = "createdAt", direction = Sort.Direction.DESC) Pageable pageable) {
        // The Page adds the total element and page counts to the content; with no filter
        // parameters every definition matches.
        return principalRepository.findAll(predicate, pageable);
    }

    @GetMapping("/{id}")
    public ReportDefinition get(@PathVariable String id) {
        return principalRepository.findById(id).orElseThrow(MessageErrors.PROMOTION_ERR_REPORT_DEFINITION_MISSING::toException);
    }

    @PostMapping
    public ReportDefinition insert(@RequestBody ReportDefinition input) {
        // The body is stored as given; insert fails rather than overwriting when its id already
        // exists.
        return principalRepository.insert(input);
    }

    @PatchMapping("/{id}")
    public ReportDefinition put(@PathVariable String id, @RequestBody ObjectNode source) {
        ReportDefinition principal = principalRepository.findById(id).orElseThrow();
        // Only these ten fields survive. The id, createdAt and any other keys in the body are
        // removed before the merge, so they cannot be changed here.
        source = source.retain("title", "description",
                "sem", "name", "label", "predicates", "target", "arguments", "order", "enabled");
        // The object returned by the merger is what gets saved. An unknown id above throws
        // NoSuchElementException instead of the definition-missing error.
        principal = (ReportDefinition) merger.updatingWith(principal, source);
        return principalRepository.save(principal);
    }

    @DeleteMapping("/{id}")
    public void remove(@PathVariable String id) {
        // Loading first lets a missing id raise the definition-missing error; delete then removes
        // the loaded entity.
        ReportDefinition principal = principalRepository.findById(id).orElseThrow(MessageErrors.PROMOTION_ERR_REPORT_DEFINITION_MISSING::toException);

        principalRepository.delete(principal);
    }
}
