/*
 * Receives one payment outcome as a code, error code, sdk code and message.
 */
package com.lorrelix.pay.sdk.publish.inner.sdkprocessor;

public interface SdkPayListener {
    void onResult(int code, int errorCode, int sdkCode, String message);
}
