/*
 * Exposes CRUD over App documents under /api/apps: listing all or by page, creating, partially
 * updating name and description, fetching, and deleting by id. Every handler goes straight to
 * AppRepository. Updates load the stored document, merge the filtered JSON into it and save it
 * back.
 */
package org.meltero.promotion.controller;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.util.List;

import org.meltero.promotion.domain.App;
import org.meltero.promotion.message.MessageErrors;
import org.meltero.promotion.repository.AppRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.rest.webmvc.json.DomainObjectMerger;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/api/apps")
@RestController
public class AppController {

    private static final Logger log = LoggerFactory.getLogger(AppController.class);

    private AppRepository repository;
    private DomainObjectMerger merger;


    public AppController(AppRepository repository, DomainObjectMerger merger) {
        this.repository = repository;
        this.merger = merger;
    }

    @GetMapping
    public List<App> query() {
        return repository.findAll();
    }

    @GetMapping("/page")
    public Page<App> page(Pageable pageable) {
        return repository.findAll(pageable);
    }

    @PostMapping
    public void create(@Validated @RequestBody App input) {
        // A fresh App receives the copied properties so that createdAt can be stamped with the
        // server clock, overriding whatever the body sent; insert, unlike save, does not overwrite
        // an existing document with the same id.
        App principal = new App();
        BeanUtils.copyProperties(input, principal);
        principal.setCreatedAt(Instant.now());
        repository.insert(principal);
    }

    @PatchMapping(path = "/{id}")
    public App save(@PathVariable String id, @Validated @RequestBody ObjectNode input) {
        // An unknown id surfaces as NoSuchElementException from the no-argument orElseThrow, not
        // as the app-missing message error.
        App principal = repository.findById(id).orElseThrow();
        // retain removes every other field from the node in place, so a body like
        // {"name":"x","createdAt":"..."} only changes name.
        input = input.retain("name", "description");
        merger.updatingWith(principal, input);
        return repository.save(principal);
    }

    @GetMapping("/{id}")
    public App get(@PathVariable String id) {
        return repository.findById(id).orElseThrow(MessageErrors.PROMOTION_ERR_APP_MISSING::toException);
    }

    @DeleteMapping("/{id}")
    public void delete(@PathVariable String id) {
        // Checked first so that a missing id is reported with the app-missing error before any
        // delete is attempted.
        if (!repository.existsById(id)) {
            throw MessageErrors.PROMOTION_ERR_APP_MISSING.toException();
        }
        repository.deleteById(id);
    }


}
