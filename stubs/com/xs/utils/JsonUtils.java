/* Stand-in for com.xs.utils.JsonUtils of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the members com.xs.dynvisit.HttpDNS uses, written from that caller. */
package com.xs.utils;

import com.core.entity.BasicUrlsEntity;
import com.core.entity.GingerEndpointsEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the entry configuration of the evaluation service. The stand-in reads the form
 * {@code {"ginger_endpoints": {"endpoints": ["host", ...]}}}.
 */
public class JsonUtils {

    /**
     * Never null: a body that is not this JSON, or lists no servers, gives an entity whose
     * {@link BasicUrlsEntity#getGingerEndpoints()} is null, which HttpDNS treats as a failure.
     */
    public static BasicUrlsEntity parseBasicJson(String json) {
        try {
            JSONObject endpointsObject = new JSONObject(json).optJSONObject("ginger_endpoints");
            if (endpointsObject == null) {
                return new BasicUrlsEntity(null);
            }
            JSONArray array = endpointsObject.optJSONArray("endpoints");
            ArrayList<String> endpoints = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    endpoints.add(array.optString(i));
                }
            }
            return new BasicUrlsEntity(new GingerEndpointsEntity(endpoints));
        } catch (Exception e) {
            return new BasicUrlsEntity(null);
        }
    }
}
