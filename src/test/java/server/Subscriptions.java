package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
        return paid(server, user, 2);
    }

    /** As {@link #paid(ChinlabServer, String)}, bought one way: 1 WeChat, 2 card (Stripe), 3 other. */
    public static String paid(ChinlabServer server, String user, int buyWay) {
        Backend backend = server.backend();
        synchronized (backend) {
            Backend.User u = backend.user(user);
            if (u == null) {
                throw new IllegalArgumentException("no such user: " + user);
            }
            Map<String, Object> o = backend.order(u, buyWay, 1);
            u.paidUntil = Backend.now() + 30 * Backend.DAY;
            o.put("subsribe_status", 9);
            o.put("start_time", Backend.now());
            o.put("expire_time", u.paidUntil);
            return (String) o.get("sub_id");
        }
    }

    /** The user's paid time (every paid order of it) ended yesterday. */
    public static void lapsed(ChinlabServer server, String user) {
        Backend backend = server.backend();
        synchronized (backend) {
            Backend.User u = backend.user(user);
            long shift = u.paidUntil - (Backend.now() - Backend.DAY);
            u.paidUntil -= shift;
            for (Map<String, Object> o : u.orders) {
                if (((Number) o.get("expire_time")).longValue() > 0) {
                    o.put("start_time", ((Number) o.get("start_time")).longValue() - shift);
                    o.put("expire_time", ((Number) o.get("expire_time")).longValue() - shift);
                }
            }
        }
    }

    /** Copies of the user's orders, oldest first, as the server keeps them. */
    public static List<Map<String, Object>> orders(ChinlabServer server, String user) {
        Backend backend = server.backend();
        synchronized (backend) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : backend.user(user).orders) {
                out.add(new LinkedHashMap<>(o));
            }
            return out;
        }
    }
}
