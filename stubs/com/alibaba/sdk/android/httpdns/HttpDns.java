/* Stand-in for HttpDns (Alibaba Cloud HTTPDNS, com.alibaba.sdk.android.httpdns), which no registry serves: only the calls this app makes, written from its callers. */
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one {@link HttpDnsService} per account.
 */
public class HttpDns {

    private static final Map<String, HttpDnsService> SERVICES = new HashMap<String, HttpDnsService>();

    public static synchronized HttpDnsService getService(Context context, String accountId) {
        HttpDnsService service = SERVICES.get(accountId);
        if (service == null) {
            service = new HttpDnsService();
            SERVICES.put(accountId, service);
        }
        return service;
    }
}
