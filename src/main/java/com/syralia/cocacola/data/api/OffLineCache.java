/*
 * Documented annotation retained at runtime so reflection can see it; its single value element is
 * optional.
 */
package com.syralia.cocacola.data.api;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface OffLineCache {
  String value() default "";
}
