/*
 * Lombok data class holding an advert's fields; identifier and keyword may be null.
 */
package org.meltero.promotion.data;

import lombok.Data;
import org.springframework.lang.Nullable;

@Data
public class Advert {

    private String entrance;

    private String sem;

    @Nullable
    private String identifier;

    private String landing;

    @Nullable
    private String keyword;

    private String landingUri;

}
