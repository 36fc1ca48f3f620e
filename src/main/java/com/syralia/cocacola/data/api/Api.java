/*
 * A marker kept at runtime, which ApiModule puts on the main backend's client, Retrofit and
 * service.
 */
package com.syralia.cocacola.data.api;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Api {
    String value() default "";
}
