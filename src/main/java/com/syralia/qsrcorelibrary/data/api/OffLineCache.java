/*
 * Runtime-retained marker with an optional string value; Api puts it on the offline interceptor
 * parameters of both client builders.
 */
package com.syralia.qsrcorelibrary.data.api;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** OffLineCache Annotation */
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface OffLineCache {
    String value() default "";
}
