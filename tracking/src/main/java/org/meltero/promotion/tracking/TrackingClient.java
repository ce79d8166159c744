/*
 * Declares a Spring Cloud OpenFeign client whose methods each become an HTTP call to
 * /app/api/tracking paths on a remote service. Every call sends the caller's application id in the
 * X-App header, and the response body is decoded into ReturnResult.
 */
package org.meltero.promotion.tracking;

import org.meltero.data.message.ReturnResult;
import org.meltero.promotion.data.Advert;
import org.meltero.promotion.data.AdvertInput;
import org.meltero.promotion.data.ConfigInput;
import org.meltero.promotion.data.CreateTracking;
import org.meltero.promotion.data.GTracking;
import org.meltero.promotion.data.TrackingEventInput;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;

/**
 * Feign uses this name as the service id to locate the target, so it must match how the remote
 * service is registered.
 */
@FeignClient("beast-promotion-server")
public interface TrackingClient {

    @PostMapping("/app/api/tracking")
    ReturnResult<GTracking> tracking(@RequestHeader("X-App")String app, @RequestBody CreateTracking t);

    @GetMapping("/app/api/tracking/{gid}/advert")
    ReturnResult<Advert> advert(@RequestHeader("X-App")String app, @PathVariable("gid") String gid);

    /**
     * Overloads the GET above on the same path; this one posts an AdvertInput body.
     */
    @PostMapping("/app/api/tracking/{gid}/advert")
    ReturnResult<Advert> advert(@RequestHeader("X-App")String app, @PathVariable("gid") String gid, @RequestBody AdvertInput advertInput);

    /**
     * The path is config although the method is named tag; the wildcard result leaves the payload
     * untyped.
     */
    @PostMapping("/app/api/tracking/{gid}/config")
    ReturnResult<?> tag(@RequestHeader("X-App")String app, @PathVariable("gid") String gid, @RequestBody ConfigInput tagInput);


    /**
     * The gid path value is sent as given, with no check here.
     */
    @PostMapping("/app/api/tracking/{gid}/event")
    ReturnResult<?> event(@RequestHeader("X-App")String app,@PathVariable("gid") String gid, @RequestBody TrackingEventInput input);

}
