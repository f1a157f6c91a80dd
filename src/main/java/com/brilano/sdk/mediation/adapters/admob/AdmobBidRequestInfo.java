/*
 * Builds the JSON body of an AdMob server-to-server bid request, with the unit id, the given ip as
 * buyeruid and, for banners only, the ad width and height. toRequestJSONObject hands back that
 * object.
 */
package com.brilano.sdk.mediation.adapters.admob;

import android.content.Context;

import com.brilano.sdk.core.api.ATBidRequestInfo;

import java.util.Map;

import org.json.JSONObject;

import unnamed.AdSize;
import unnamed.AdFormat;

public class AdmobBidRequestInfo extends ATBidRequestInfo {

    JSONObject requestJson;

    public AdmobBidRequestInfo(Context pContext, String ip, Map<String, Object> s2sServiceExtras, Map<String, Object> serviceExtras, AdFormat format) {
        try {
            requestJson = new JSONObject();
            // If "unit_id" is absent, toString throws, the catch swallows it, and the object stays
            // empty.
            String mUnitName = s2sServiceExtras.get("unit_id").toString();
            requestJson.put("unit_id", mUnitName);
            requestJson.put("buyeruid", ip);

            if (format == AdFormat.BANNER) {


                // Any exception here leaves only unit_id and buyeruid in the request.
                AdSize adSize = AdmobConst.getAdSize(pContext, serviceExtras, s2sServiceExtras);
                // Fall back to a 320x50 banner when no valid size is configured
                int width = adSize != null && adSize.width > 0 ? adSize.width : 320;
                int height = adSize != null && adSize.height > 0 ? adSize.height : 50;

                requestJson.put("ad_width", width);
                requestJson.put("ad_height", height);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public JSONObject toRequestJSONObject() {
        // Returns the field itself, built once in the constructor.
        return requestJson;
    }
}
