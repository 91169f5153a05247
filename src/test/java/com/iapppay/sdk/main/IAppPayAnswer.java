/*
 * Sits in IAppPay's package so tests can reach its package-private answer fields.
 */
package com.iapppay.sdk.main;

// Test code only: sets what the IAppPay stand-in answers, 0 being paid.
public class IAppPayAnswer {
    public static void set(int result, String signvalue) {
        IAppPay.sResult = result;
        IAppPay.sSignvalue = signvalue;
    }
}
