/*
 * Mutable holder for an advert's plan, landing page and keyword values.
 */
package org.meltero.promotion.advert;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields.
 */
@Data
public class Advert {
    private String sem;         //广告计划id

    private String identifier;  //广告计划的CK

    private String landing;     // 活动落地页

    private String keyword;     //关键字

    private String landingUri;  // 着陆页面地址
}
