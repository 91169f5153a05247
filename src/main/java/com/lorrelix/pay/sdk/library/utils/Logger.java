/*
 * Sends debug and error messages to Android's log under the tag PaySdk; error formats its
 * arguments first.
 */
package com.lorrelix.pay.sdk.library.utils;

import android.util.Log;

public class Logger {
    public static void debug(String message) {
        Log.d("PaySdk", message);
    }

    public static void error(String format, Object... args) {
        Log.e("PaySdk", String.format(format, args));
    }
}
