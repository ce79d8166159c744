package org.meltero.web.mvc;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Stand-in for the maker's library (org.meltero.web): controller results are answered inside a
 * ReturnResult, and a MessageErrorOwner's exception as a failure result with its code.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(ReturnResponseConfiguration.class)
public @interface EnableReturnResponse {
}
