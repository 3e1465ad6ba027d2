package server;

import java.util.Map;

/** Test code only: what a payment service would do once paid, on the replacement server's state. */
public final class Subscriptions {
    private Subscriptions() {
    }

    /**
     * The user (id or account name) gets a paid, active subscription (status 9, by card) for 30
     * days; returns its sub_id.
     */
    public static String paid(ChinlabServer server, String user) {
        Backend backend = server.backend();
        synchronized (backend) {
            Backend.User u = backend.user(user);
            if (u == null) {
                throw new IllegalArgumentException("no such user: " + user);
            }
            Map<String, Object> o = backend.order(u, 2, 1);
            u.paidUntil = Backend.now() + 30 * Backend.DAY;
            o.put("subsribe_status", 9);
            o.put("start_time", Backend.now());
            o.put("expire_time", u.paidUntil);
            return (String) o.get("sub_id");
        }
    }
}
