/*
 * Runtime-visible marker for a method parameter, or for another annotation, with a required flag.
 */
package org.meltero.promotion.web.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface GTrackingValue {
  // Defaults to true when the annotation is used without arguments.
  boolean required() default true;
}
