/*
 * Gives processors default behaviour: an sdk type that reads -1 until set, a flag recording
 * whether init succeeded, and lifecycle hooks that do nothing. init with an activity only marks
 * the processor initialized, so a subclass with real setup overrides it and reports through
 * setInitialized, whose return value it can pass straight on.
 */
package com.lorrelix.pay.sdk.publish.inner.sdkprocessor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lorrelix.pay.sdk.publish.api.model.AppSdkConfig;

public abstract class AbstractSdkProcessor implements ISdkProcessor {
    private int mSdkType = -1;
    private boolean mInitialized;

    public void setSdkType(int sdkType) {
        mSdkType = sdkType;
    }

    @Override
    public int getSdkType() {
        return mSdkType;
    }

    protected boolean setInitialized(boolean initialized) {
        mInitialized = initialized;
        return initialized;
    }

    @Override
    public boolean onlyLocal() {
        return false;
    }

    @Override
    public boolean init(Activity activity, AppSdkConfig config) {
        return setInitialized(true);
    }

    @Override
    public void init(Application application) {
    }

    @Override
    public void onPause(Context context, boolean ignoreLocal) {
    }

    @Override
    public void onResume(Context context, boolean ignoreLocal) {
    }

    @Override
    public void onDestroy(Context context, boolean ignoreLocal) {
    }
}
