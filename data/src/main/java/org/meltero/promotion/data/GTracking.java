package org.meltero.promotion.data;

import java.time.Instant;
import java.util.Map;

import lombok.Data;

/**
 * A tracking as the server answers its creation.
 */
@Data
public class GTracking {

    private String id;

    private String gid;

    private String userid;

    private Advert advert;

    private Map<String, String> metadata;

    private Instant createdAt;
}
