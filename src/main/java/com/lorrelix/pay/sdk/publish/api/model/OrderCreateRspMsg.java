/*
 * Holds a created order's goods, ids, amount and addresses, which the processors' pay methods
 * read.
 */
package com.lorrelix.pay.sdk.publish.api.model;

public class OrderCreateRspMsg {
    public String goodsId;
    public String goodsName;
    public String orderId;
    public String uuid;
    // In hundredths.
    public Integer amount;
    public String notifyAddr;
    // The WebView processors' pay page.
    public String payUrl;
}
