/*
 * Keeps one processor per payment type in a lazily built singleton and tracks two lists of types:
 * every registered type other than -1, and the types usable now. A type becomes usable when its
 * processor reports onlyLocal at registration, or when initSdk succeeds for it. clearSdks drops
 * the usable list back to the onlyLocal types. Lifecycle callbacks and application init are
 * forwarded to every registered processor.
 */
package com.lorrelix.pay.sdk.publish.inner.sdkprocessor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import com.lorrelix.pay.sdk.library.utils.Logger;
import com.lorrelix.pay.sdk.publish.api.model.AppSdkConfig;
import com.lorrelix.pay.sdk.publish.d.ClassUtils;

import java.util.ArrayList;
import java.util.List;

public class SdkProcessorManager {
    private static volatile SdkProcessorManager sInstance;
    /**
     * Keyed by sdk type. Registering a second processor with the same type replaces the first, and
     * iteration runs in ascending key order.
     */
    private SparseArray<ISdkProcessor> mProcessors = new SparseArray<>();
    /**
     * Types that are usable now, without repeats except for -1.
     */
    private List<Integer> mBothSdks = new ArrayList<>();
    /**
     * Registered types in registration order. Type -1 is never added, and repeated registrations
     * of a type are not de-duplicated.
     */
    private List<Integer> mSupportSdks = new ArrayList<>();

    private SdkProcessorManager() {
    }

    public ISdkProcessor getProcessor(int sdkType) {
        return mProcessors == null ? null : mProcessors.get(sdkType);
    }

    /**
     * Returns a copy, so callers cannot change the internal list.
     */
    public List<Integer> getBothSdks() {
        return new ArrayList<>(mBothSdks);
    }

    /**
     * Rebuilds the usable list from scratch, keeping only processors that work without a prior
     * initSdk.
     */
    public void clearSdks() {
        mBothSdks.clear();
        int size = mProcessors.size();
        for (int i = 0; i < size; i++) {
            ISdkProcessor processor = mProcessors.valueAt(i);
            if (processor.onlyLocal()) {
                add2Both(processor);
            }
        }
    }

    /**
     * Nothing changes when no processor is registered for config.sdkType or when its init returns
     * false.
     */
    public void initSdk(Activity activity, AppSdkConfig config) {
        ISdkProcessor processor = mProcessors.get(config.sdkType);
        if (processor != null && processor.init(activity, config)) {
            add2Both(processor);
        }
    }

    private void add2Both(ISdkProcessor processor) {
        if (processor == null) {
            return;
        }
        // The duplicate check is skipped for type -1, so each call for such a processor appends
        // another -1.
        if (processor.getSdkType() != -1) {
            for (int i = 0; i < mBothSdks.size(); i++) {
                if (mBothSdks.get(i) == processor.getSdkType()) {
                    return;
                }
            }
        }
        mBothSdks.add(processor.getSdkType());
    }

    private void registerProcessor(ISdkProcessor sdkProcessor) {
        if (sdkProcessor == null) {
            return;
        }
        // Registration keys on getSdkType, which is why register sets the type before calling
        // this.
        mProcessors.put(sdkProcessor.getSdkType(), sdkProcessor);
        if (sdkProcessor.getSdkType() != -1) {
            mSupportSdks.add(sdkProcessor.getSdkType());
        }
        if (sdkProcessor.onlyLocal()) {
            Logger.debug("on local sdk:" + sdkProcessor.getClass().getSimpleName() + "," + sdkProcessor.getSdkType());
            add2Both(sdkProcessor);
        }
    }

    /**
     * Uses double-checked locking on the volatile field, so only the first callers take the lock.
     */
    public static SdkProcessorManager getInstance() {
        if (sInstance == null) {
            synchronized (SdkProcessorManager.class) {
                if (sInstance == null) {
                    // sInstance is assigned only after every processor is registered.
                    SdkProcessorManager manager = new SdkProcessorManager();
                    manager.registerProcessor(new WebViewSdkProcessor(3));
                    manager.registerProcessor(new WebViewSdkProcessor(19));
                    String packageName = manager.getClass().getPackage().getName();
                    manager.register(packageName, "ZPaySdkProcessor", 6);
                    manager.register(packageName, "HPaySdkProcessor", 7);
                    manager.register(packageName, "IAppPaySdkProcessor", 10);
                    // The same processor class is registered under five types, with a separate
                    // object requested for each type. SparseArray still iterates them as 10
                    // through 14.
                    manager.register(packageName, "IAppPaySdkProcessor", 14);
                    manager.register(packageName, "IAppPaySdkProcessor", 12);
                    manager.register(packageName, "IAppPaySdkProcessor", 13);
                    manager.register(packageName, "IAppPaySdkProcessor", 11);
                    manager.register(packageName, "MPayProcessor", 17);
                    manager.register(packageName, "BazaarSdkProcessor", 21);
                    manager.register(packageName, "GooglePaySdkProcessor", 23);
                    sInstance = manager;
                }
            }
        }
        return sInstance;
    }

    /**
     * Unlike getBothSdks, returns the live list, so changes by callers affect the manager.
     */
    public List<Integer> getSupportSdk() {
        return mSupportSdks;
    }

    // Instantiates the processor class by name, so optional SDKs that are not bundled are skipped
    private void register(String base, String className, int type) {
        Object processor = ClassUtils.newInstance(base + "." + className);
        if (processor != null && processor instanceof AbstractSdkProcessor) {
            ((AbstractSdkProcessor) processor).setSdkType(type);
            registerProcessor((AbstractSdkProcessor) processor);
        }
    }

    public void onPause(Context activity, boolean ignoreLocal) {
        // The size is read once, so this loop covers the processors present when it starts.
        int size = mProcessors.size();
        for (int i = 0; i < size; i++) {
            mProcessors.valueAt(i).onPause(activity, ignoreLocal);
        }
    }

    public void onResume(Context activity, boolean ignoreLocal) {
        int size = mProcessors.size();
        for (int i = 0; i < size; i++) {
            mProcessors.valueAt(i).onResume(activity, ignoreLocal);
        }
    }

    public void onDestroy(Context activity, boolean ignoreLocal) {
        int size = mProcessors.size();
        for (int i = 0; i < size; i++) {
            mProcessors.valueAt(i).onDestroy(activity, ignoreLocal);
        }
    }

    public void init(Application application) {
        int size = mProcessors.size();
        for (int i = 0; i < size; i++) {
            mProcessors.valueAt(i).init(application);
        }
    }
}
