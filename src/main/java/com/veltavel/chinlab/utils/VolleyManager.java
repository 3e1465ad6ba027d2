/*
 * Keeps one Volley request queue and sends form POST requests through it. Each request carries its
 * params map, a 60-second timeout and its URL as the cancel tag, and it is logged as a query
 * string before it is queued.
 */
package com.veltavel.chinlab.utils;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Iterator;
import java.util.Map;

public class VolleyManager {
    private Context context = null;
    private static VolleyManager instance;
    //请求队列
    private RequestQueue requestQueue;

    private VolleyManager(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(this.context);
    }

    /**
     * The first context passed in creates the queue; later contexts are ignored.
     */
    public static VolleyManager getInstance(Context context) {
        synchronized (VolleyManager.class) {
            if (instance == null) {
                instance = new VolleyManager(context);
            }
            return instance;
        }
    }

    private void logRequestParams(String url, Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Entries with a null key or value are logged on their own and left out of the string.
            if (entry.getKey() == null || entry.getValue() == null) {
                PronunciationLog.logError("空值:" + entry.getKey());
            } else {
                stringBuilder.append(entry.getKey() + "=" + entry.getValue() + "&");
            }
        }
        // Drops the trailing "&", e.g. a=1 and b=2 give "a=1&b=2"; an empty map gives an empty
        // string.
        String result = (stringBuilder.length() > 0 ? stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length()) : stringBuilder).toString();
        PronunciationLog.logError("传入参数:" + url + "?" + result);
    }

    /**
     * 取消请求
     */
    public void cancelRequests(Object tag) {
        if (tag != null) {
            // Removes every pending request with this tag. Because postRequest tags each request
            // with its URL, passing a URL cancels all posts to it. A null tag is ignored.
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * post 访问
     *
     * @param url
     * @param params
     * @param listener
     * @param errorListener
     */
    public void postRequest(final String url, final Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // getParams hands Volley the caller's map as the form body. Because there are zero
        // retries, the 0.1 backoff multiplier never comes into play.
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // 设置超时重试，60秒超时，无重试
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0.1f));
        //设置标记
        stringRequest.setTag(url);
        //打印入参
        logRequestParams(url, params);
        //添加请求序列
        requestQueue.add(stringRequest);
        //启动请求队列
        requestQueue.start();
    }

}
