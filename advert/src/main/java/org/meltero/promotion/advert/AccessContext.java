/*
 * Lombok data holder carrying the advert that an event was recorded against.
 */
package org.meltero.promotion.advert;

import lombok.Data;
import org.meltero.promotion.data.Advert;

@Data
public class AccessContext {

    private Advert advert;
}
