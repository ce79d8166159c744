package org.meltero.promotion.data;

import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.meltero.data.ua.OperatingSystem;

/**
 * The constructors are package-private, so outside this package instances come only from the
 * builder, and from Jackson, which reads a request body through the no-args one.
 */
@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class CreateTracking {

    private String gid;

    private String userid;

    private Advert advert;

    private Map<String, String> metadata;

    private String createClientIP;

    private OperatingSystem createClientOS;


}
