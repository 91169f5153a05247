package com.lorrelix.pay.sdk.publish.d;

import com.lorrelix.pay.sdk.publish.api.model.AppSdkConfig;

import java.lang.reflect.Field;

public class i {
    // Fills the @h fields from the config; false when a required one is missing or empty.
    public static boolean a(Object processor, AppSdkConfig config) {
        for (Field field : processor.getClass().getDeclaredFields()) {
            h setting = field.getAnnotation(h.class);
            if (setting == null) {
                continue;
            }
            String value = config.params.get(setting.a());
            if (setting.b() && (value == null || value.isEmpty())) {
                return false;
            }
            field.setAccessible(true);
            try {
                field.set(processor, value);
            } catch (IllegalAccessException e) {
                return false;
            }
        }
        return true;
    }
}
