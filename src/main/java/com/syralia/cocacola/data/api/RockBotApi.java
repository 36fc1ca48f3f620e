package com.syralia.cocacola.data.api;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation used for qualifying the RockBot api access
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RockBotApi {
    String value() default "";
}
