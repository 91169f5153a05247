package com.lorrelix.pay.sdk.publish.d;

public class c {
    // A new instance of the named class, or null when it is not bundled.
    public static Object a(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
