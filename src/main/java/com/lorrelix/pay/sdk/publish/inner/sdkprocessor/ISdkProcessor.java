/*
 * Defines what every payment processor offers: its sdk type, activity and application init,
 * lifecycle hooks with an ignoreLocal flag, a pay call that reports through SdkPayListener, and
 * errorHandle, which turns a failure code into a listener result.
 */
package com.lorrelix.pay.sdk.publish.inner.sdkprocessor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lorrelix.pay.sdk.publish.api.model.AppSdkConfig;
import com.lorrelix.pay.sdk.publish.api.model.OrderCreateRspMsg;

public interface ISdkProcessor {
    int getSdkType();

    boolean onlyLocal();

    boolean init(Activity activity, AppSdkConfig config);

    void init(Application application);

    void onPause(Context context, boolean ignoreLocal);

    void onResume(Context context, boolean ignoreLocal);

    void onDestroy(Context context, boolean ignoreLocal);

    void pay(Activity activity, OrderCreateRspMsg rspMsg, SdkPayListener listener);

    void errorHandle(int result, SdkPayListener listener, String message);
}
