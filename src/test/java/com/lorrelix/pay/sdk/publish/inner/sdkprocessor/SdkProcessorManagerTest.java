/*
 * Checks the processor manager under Robolectric: which sdk types are registered and usable, how
 * the IAppPay processor turns config and order into IAppPay calls, and what each outcome sends the
 * listener. setUp runs before each test, resetting the manager's usable list and IAppPay's static
 * answer and app id, and making fresh RSA keys and an order, since both keep state across tests.
 */
package com.lorrelix.pay.sdk.publish.inner.sdkprocessor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.iapppay.sdk.main.IAppPay;
import com.iapppay.sdk.main.IAppPayAnswer;
import com.lorrelix.pay.sdk.publish.api.model.AppSdkConfig;
import com.lorrelix.pay.sdk.publish.api.model.OrderCreateRspMsg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class SdkProcessorManagerTest {
    private final SdkProcessorManager mManager = SdkProcessorManager.getInstance();
    private final List<String> mResults = new ArrayList<>();
    /**
     * Records each result as code,errorCode,sdkCode, adding the message only when code is 0, so
     * one list assertion checks a whole sequence.
     */
    private final SdkPayListener mListener = (code, errorCode, sdkCode, message) ->
            mResults.add(code + "," + errorCode + "," + sdkCode + (code == 0 ? "," + message : ""));
    private final OrderCreateRspMsg mOrder = new OrderCreateRspMsg();
    private final AppSdkConfig mConfig = new AppSdkConfig();
    private Activity mActivity;
    private String mPublicKey;

    @Before
    public void setUp() throws Exception {
        mManager.clearSdks();
        // Result 1 with no signvalue makes every payment come back unpaid unless a test sets
        // otherwise.
        IAppPayAnswer.set(1, null);
        IAppPay.sAppId = null;
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The private key signs orders and the public key checks answers; getEncoded gives them as
        // PKCS#8 and X.509 encodings.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Base64.Encoder base64 = Base64.getEncoder();
        mPublicKey = base64.encodeToString(keys.getPublic().getEncoded());
        mConfig.sdkType = 10;
        mConfig.params.put("APP_ID", "app1");
        mConfig.params.put("PRIVATE_KEY", base64.encodeToString(keys.getPrivate().getEncoded()));
        mConfig.params.put("PUBLIC_KEY", mPublicKey);
        // Forty characters, so the cut to 31 in the pay test shows.
        mOrder.uuid = "0123456789".repeat(4);
        // 1999 hundredths, expected in the order text as price=19.99.
        mOrder.amount = 1999;
        mOrder.payUrl = "https://pay/";
    }

    @Test
    public void registersWebViewAndBundledProcessors() {
        assertEquals(Arrays.asList(3, 19, 10, 14, 12, 13, 11), mManager.getSupportSdk());
        assertTrue(mManager.getProcessor(10) instanceof IAppPaySdkProcessor);
        assertEquals(10, mManager.getProcessor(10).getSdkType());
        assertNull(mManager.getProcessor(6));
    }

    @Test
    public void usableListGrowsOnlyOnSuccessfulInit() {
        assertEquals(Arrays.asList(3, 19), mManager.getBothSdks());
        mConfig.sdkType = 11;
        // An empty PUBLIC_KEY must fail type 11's init, leaving IAppPay's app id unset and 11
        // unusable.
        mConfig.params.put("PUBLIC_KEY", "");
        mManager.initSdk(mActivity, mConfig);
        assertNull(IAppPay.sAppId);
        assertEquals(Arrays.asList(3, 19), mManager.getBothSdks());
        mConfig.sdkType = 10;
        mConfig.params.put("PUBLIC_KEY", mPublicKey);
        mManager.initSdk(mActivity, mConfig);
        // A second successful init of type 10 must not list it twice.
        mManager.initSdk(mActivity, mConfig);
        assertEquals(Arrays.asList(3, 19, 10), mManager.getBothSdks());
        mManager.clearSdks();
        assertEquals(Arrays.asList(3, 19), mManager.getBothSdks());
    }

    @Test
    public void iAppPayInitGetsAppIdAndOrientation() {
        mManager.initSdk(mActivity, mConfig);
        assertEquals("app1", IAppPay.sAppId);
        assertEquals(1, IAppPay.sMode);
        // Only the activity built after this qualifier change is landscape, and it must give mode
        // 0.
        RuntimeEnvironment.setQualifiers("+land");
        mManager.initSdk(Robolectric.buildActivity(Activity.class).setup().get(), mConfig);
        assertEquals(0, IAppPay.sMode);
    }

    @Test
    public void iAppPayReportsPaidOnlyForAVerifiedAnswer() {
        mManager.initSdk(mActivity, mConfig);
        ISdkProcessor processor = mManager.getProcessor(10);
        processor.pay(mActivity, mOrder, mListener);
        String transdata = IAppPay.sTransdata;
        assertTrue(transdata.contains("appuserid=" + mOrder.uuid.substring(0, 31) + ", price=19.99,"));
        // Returning the exact signed text with result 0 is the only answer reported as success.
        IAppPayAnswer.set(0, transdata);
        processor.pay(mActivity, mOrder, mListener);
        // A price changed after signing fails the check, so result 0 still gives 9999 with sdk
        // code 0.
        IAppPayAnswer.set(0, transdata.replace("19.99", "0.01"));
        processor.pay(mActivity, mOrder, mListener);
        assertEquals(Arrays.asList("-1,9999,1", "0,-1,-1,success", "-1,9999,0"), mResults);
    }

    @Test
    public void iAppPayMapsFailureCodes() {
        ISdkProcessor processor = mManager.getProcessor(10);
        // 2 gives the same result as a closed page; 1010 and 4001 give 1005 with the sdk code; 7
        // falls to 9999.
        for (int code : new int[] {2, 1010, 4001, 7}) {
            processor.errorHandle(code, mListener, "");
        }
        assertEquals(Arrays.asList("-2,-1,-1", "-1,1005,1010", "-1,1005,4001", "-1,9999,7"), mResults);
    }

    @Test
    public void webViewPayShowsPageAndReportsCloseOnce() {
        mManager.getProcessor(3).pay(mActivity, mOrder, mListener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        assertEquals(mOrder.payUrl, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
        // The second cancel must add nothing; the main looper is idled before counting because the
        // dismiss listener runs from a posted message.
        dialog.cancel();
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("-2,-1,-1"), mResults);
    }

    @Test
    public void onDestroyClosesOpenPayDialog() {
        mManager.getProcessor(19).pay(mActivity, mOrder, mListener);
        mManager.onDestroy(mActivity, false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
