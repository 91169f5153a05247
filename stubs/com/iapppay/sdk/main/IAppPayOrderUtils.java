// Stand-in for the IAppPay payment SDK's order: its fields as text, signed and checked with RSA keys.
package com.iapppay.sdk.main;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class IAppPayOrderUtils {
    private static final String SIGN = "&sign=";
    private final Map<String, Object> mFields = new LinkedHashMap<>();

    public void setAppid(String appid) {
        mFields.put("appid", appid);
    }

    public void setWaresid(String waresid) {
        mFields.put("waresid", waresid);
    }

    public void setWaresname(String waresname) {
        mFields.put("waresname", waresname);
    }

    public void setCporderid(String cporderid) {
        mFields.put("cporderid", cporderid);
    }

    public void setAppuserid(String appuserid) {
        mFields.put("appuserid", appuserid);
    }

    public void setPrice(double price) {
        mFields.put("price", price);
    }

    public void setNotifyurl(String notifyurl) {
        mFields.put("notifyurl", notifyurl);
    }

    // The fields, then SIGN and their signature by the Base64 PKCS#8 key.
    public String getTransdata(String privateKey) {
        String data = mFields.toString();
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return data + SIGN + Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // True only for such a text that verifies against the Base64 X.509 key.
    public static boolean checkPayResult(String signvalue, String publicKey) {
        int at = signvalue == null ? -1 : signvalue.lastIndexOf(SIGN);
        if (at < 0) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            signature.update(signvalue.substring(0, at).getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(signvalue.substring(at + SIGN.length())));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
