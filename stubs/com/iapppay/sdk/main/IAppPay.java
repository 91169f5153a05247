// Stand-in for the IAppPay payment SDK, a billing service that is not rebuilt: it keeps what init
// is given and answers every order unpaid.
package com.iapppay.sdk.main;

import android.app.Activity;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {
    public static int sMode = -1;
    public static String sAppId;
    public static String sTransdata;
    static int sResult = 1;
    static String sSignvalue;

    public static void init(Activity activity, int mode, String appId) {
        sMode = mode;
        sAppId = appId;
    }

    public static void startPay(Activity activity, String transdata, IPayResultCallback callback) {
        sTransdata = transdata;
        callback.onPayResult(sResult, sSignvalue, sResult == 0 ? "paid" : "unpaid");
    }
}
