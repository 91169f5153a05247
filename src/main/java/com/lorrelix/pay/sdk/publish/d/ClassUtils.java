/*
 * Creates an object from a class name through its no-argument constructor, giving null on any
 * reflective or linking failure.
 */
package com.lorrelix.pay.sdk.publish.d;

public class ClassUtils {
    // Null when the class is not bundled.
    public static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
