package com.syralia.cocacola.data.api;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation used for qualifying the beacon api access
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface BeaconApi {
    /**
     * RUNTIME retention keeps this qualifier readable by reflection, and value is optional.
     */
    String value() default "";
}
