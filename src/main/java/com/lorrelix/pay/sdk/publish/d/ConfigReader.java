/*
 * Copies string settings from an AppSdkConfig into a processor's SdkParam fields, each looked up
 * by its annotation's key.
 */
package com.lorrelix.pay.sdk.publish.d;

import com.lorrelix.pay.sdk.publish.api.model.AppSdkConfig;

import java.lang.reflect.Field;

public class ConfigReader {
    // Fills the @SdkParam fields from the config; false when a required one is missing or empty.
    public static boolean read(Object processor, AppSdkConfig config) {
        // Only fields declared by the processor's own class are scanned, not inherited ones.
        for (Field field : processor.getClass().getDeclaredFields()) {
            SdkParam setting = field.getAnnotation(SdkParam.class);
            if (setting == null) {
                continue;
            }
            String value = config.params.get(setting.key());
            if (setting.required() && (value == null || value.isEmpty())) {
                return false;
            }
            field.setAccessible(true);
            try {
                // An absent optional key sets the field to null; on a false return, fields set
                // earlier stay set.
                field.set(processor, value);
            } catch (IllegalAccessException e) {
                return false;
            }
        }
        return true;
    }
}
