/*
 * Carries one sdk type's settings: its numeric type and string parameters looked up by key.
 */
package com.lorrelix.pay.sdk.publish.api.model;

import java.util.HashMap;
import java.util.Map;

public class AppSdkConfig {
    public int sdkType;
    // The SDK's settings by key, such as APP_ID.
    public Map<String, String> params = new HashMap<>();
}
