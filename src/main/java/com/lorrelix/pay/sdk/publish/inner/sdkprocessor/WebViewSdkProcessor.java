/*
 * Pays by loading the order's payUrl in a JavaScript-enabled WebView shown in a dialog, and
 * reports -2 to the listener whenever that dialog closes.
 */
package com.lorrelix.pay.sdk.publish.inner.sdkprocessor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrelix.pay.sdk.publish.api.model.OrderCreateRspMsg;

// The outcome reaches the merchant's server at notifyAddr; the app only hears that the page closed.
public class WebViewSdkProcessor extends AbstractSdkProcessor {
    private Dialog mDialog;

    public WebViewSdkProcessor(int sdkType) {
        setSdkType(sdkType);
    }

    @Override
    public boolean onlyLocal() {
        return true;
    }

    @Override
    public void pay(Activity activity, OrderCreateRspMsg rspMsg, final SdkPayListener listener) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page follows load in this WebView rather than going
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(rspMsg.payUrl);
        // Only the latest dialog is kept, and it is the one onDestroy closes.
        mDialog = new Dialog(activity);
        mDialog.setContentView(webView);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal, onDestroy's included, ends here, so the listener hears even when
                // the activity goes away.
                errorHandle(-2, listener, "pay page closed");
            }
        });
        mDialog.show();
    }

    @Override
    public void errorHandle(int result, SdkPayListener listener, String message) {
        // result is ignored: every error goes out as -2, -1, -1 with the given message.
        listener.onResult(-2, -1, -1, message);
    }

    @Override
    public void onDestroy(Context context, boolean ignoreLocal) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
