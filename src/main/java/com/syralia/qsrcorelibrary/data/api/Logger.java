/*
 * Runtime-retained marker with an optional string value; Api puts it on the logging interceptor
 * parameters of both clients.
 */
package com.syralia.qsrcorelibrary.data.api;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifier for Logging Interceptor
 */
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Logger {
    String value() default "";
}
