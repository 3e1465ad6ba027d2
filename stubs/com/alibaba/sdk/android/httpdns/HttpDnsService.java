/* Stand-in for HttpDnsService (Alibaba Cloud HTTPDNS, com.alibaba.sdk.android.httpdns), which no registry serves: only the calls this app makes, written from its callers. */
package com.alibaba.sdk.android.httpdns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Resolves host names in the background through {@link InetAddress} and keeps each answer for
 * {@link #TTL_MILLIS}. Lookups never wait: a host not yet resolved gives null and is resolved for
 * a later call.
 */
public class HttpDnsService {

    /** How long a resolved address stays fresh. */
    private static final long TTL_MILLIS = 60 * 1000L;

    private final Map<String, Entry> cache = new HashMap<String, Entry>();
    private final Set<String> resolving = new HashSet<String>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "httpdns");
            thread.setDaemon(true);
            return thread;
        }
    });
    private boolean expiredIPEnabled;

    HttpDnsService() {
    }

    /**
     * With true, an address whose time is up is still given out (and refreshed in the
     * background) instead of null.
     */
    public synchronized void setExpiredIPEnabled(boolean enable) {
        expiredIPEnabled = enable;
    }

    /**
     * Starts resolving the hosts, so that later lookups find them ready.
     */
    public void setPreResolveHosts(ArrayList<String> hostList) {
        for (String host : hostList) {
            resolveLater(host);
        }
    }

    /**
     * The host's IP address (IPv4 first) if resolved and fresh, or expired with expired IPs
     * enabled; otherwise null. A missing or expired host is resolved in the background.
     */
    public String getIpByHostAsync(String host) {
        Entry entry;
        boolean useExpired;
        synchronized (this) {
            entry = cache.get(host);
            useExpired = expiredIPEnabled;
        }
        if (entry != null && entry.expiresAt > System.currentTimeMillis()) {
            return entry.ip;
        }
        resolveLater(host);
        return entry != null && useExpired ? entry.ip : null;
    }

    private void resolveLater(final String host) {
        synchronized (this) {
            if (!resolving.add(host)) {
                return;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String ip = resolve(host);
                synchronized (HttpDnsService.this) {
                    resolving.remove(host);
                    if (ip != null) {
                        cache.put(host, new Entry(ip, System.currentTimeMillis() + TTL_MILLIS));
                    }
                }
            }
        });
    }

    private static String resolve(String host) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            for (InetAddress address : addresses) {
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
            return addresses.length > 0 ? addresses[0].getHostAddress() : null;
        } catch (UnknownHostException | SecurityException e) {
            return null;
        }
    }

    private static final class Entry {
        final String ip;
        final long expiresAt;

        Entry(String ip, long expiresAt) {
            this.ip = ip;
            this.expiresAt = expiresAt;
        }
    }
}
