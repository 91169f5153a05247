// Stand-in for the IAppPay payment SDK's result callback.
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {
    void onPayResult(int result, String signvalue, String resultinfo);
}
