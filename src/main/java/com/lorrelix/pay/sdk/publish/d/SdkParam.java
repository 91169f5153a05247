/*
 * Marks a processor field with the config key it is read from and whether a missing or empty value
 * fails the read.
 */
package com.lorrelix.pay.sdk.publish.d;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// A processor field set from the config.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SdkParam {
    String key();

    boolean required() default false;
}
