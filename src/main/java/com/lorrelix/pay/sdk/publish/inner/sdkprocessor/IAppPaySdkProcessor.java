/*
 * Adapts the IAppPay payment library to the processor contract. init reads the required app id and
 * key pair from the config, then starts the library in portrait or landscape mode. pay builds a
 * signed order from the server's order response and launches payment. The payment callback passes
 * its failures to errorHandle, which maps the library's result codes onto listener codes.
 */
package com.lorrelix.pay.sdk.publish.inner.sdkprocessor;

import android.app.Activity;
import android.content.res.Configuration;

import com.abc.def.ghi.Utils;
import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.iapppay.sdk.main.IAppPayOrderUtils;
import com.lorrelix.pay.sdk.library.utils.Logger;
import com.lorrelix.pay.sdk.publish.api.model.AppSdkConfig;
import com.lorrelix.pay.sdk.publish.api.model.OrderCreateRspMsg;
import com.lorrelix.pay.sdk.publish.d.ConfigReader;
import com.lorrelix.pay.sdk.publish.d.SdkParam;

public class IAppPaySdkProcessor extends AbstractSdkProcessor {
    @SdkParam(key = "APP_ID", required = true)
    private String mAppId;
    @SdkParam(key = "PRIVATE_KEY", required = true)
    private String mPrivateKey;
    @SdkParam(key = "PUBLIC_KEY", required = true)
    private String mPublicKey;

    @Override
    public boolean init(Activity activity, AppSdkConfig config) {
        super.init(activity, config);
        // If the config read fails, init returns before IAppPay.init runs and records the
        // processor as not initialized.
        if (!ConfigReader.read(this, config)) {
            return setInitialized(false);
        }
        boolean isPortrait = activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        // Only a portrait orientation passes 1; landscape and any other orientation value pass 0.
        IAppPay.init(activity, isPortrait ? 1 : 0, mAppId);
        return setInitialized(true);
    }

    @Override
    public void pay(final Activity activity, OrderCreateRspMsg rspMsg, final SdkPayListener listener) {
        IAppPayOrderUtils order = new IAppPayOrderUtils();
        order.setAppid(mAppId);
        order.setWaresid(rspMsg.goodsId);
        //订单名
        order.setWaresname(rspMsg.goodsName);
        order.setCporderid(rspMsg.orderId);

        order.setAppuserid(Utils.subString(rspMsg.uuid, 31));

        // The amount's int value is divided by 100 as a double, so 1999 becomes 19.99.
        order.setPrice(rspMsg.amount.intValue() * 1.0 / 100);
        order.setNotifyurl(rspMsg.notifyAddr);

        // The order is signed with the private key, so pay relies on init having filled
        // mPrivateKey.
        String transdata = order.getTransdata(mPrivateKey);
        Logger.debug(transdata);
        IAppPay.startPay(activity, transdata, new IPayResultCallback() {
            @Override
            public void onPayResult(int result, String signvalue, String resultinfo) {
                // Result 0 counts as success only if the returned signature also passes
                // checkPayResult with the public key; otherwise the failure is logged and mapped.
                if (result == 0 && IAppPayOrderUtils.checkPayResult(signvalue, mPublicKey)) {
                    listener.onResult(0, -1, -1, "success");
                } else {
                    Logger.error("dx fail. code %d msg %s", result, resultinfo);
                    errorHandle(result, listener, resultinfo);
                }
            }
        });
    }

    @Override
    public void errorHandle(int result, SdkPayListener listener, String message) {
        int errorCode = 9999;
        // Result 2 reports -2, and its message puts a colon between code and text.
        switch (result) {
            case 2:
                listener.onResult(-2, -1, -1, "付费失败！原因：" + result + ":" + message);
                break;
            // Results 1010 and 4001 report -1 with error code 1005. Every other failure, including
            // a zero result whose signature check failed, reports -1 with 9999.
            case 1010:
            case 4001:
                errorCode = 1005;
                // falls through
            default:
                listener.onResult(-1, errorCode, result, "付费失败！原因：" + result + "" + message);
                break;
        }
    }
}
