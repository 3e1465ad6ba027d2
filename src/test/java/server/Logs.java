package server;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test code only: what the replacement server has recorded, read from its state. */
public final class Logs {
    private Logs() {
    }

    static Object field(Class<?> type, Object of, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(of);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Backend backend(ChinlabServer server) {
        return (Backend) field(ChinlabServer.class, server, "backend");
    }

    /** Test code only: the user (by id) has a paid subscription for a day, as a payment would leave it. */
    public static void paidDay(ChinlabServer server, String userId) {
        Backend backend = backend(server);
        synchronized (backend) {
            Map<?, ?> users = (Map<?, ?>) field(Backend.class, backend, "users");
            ((Backend.User) users.get(userId)).paidUntil = Backend.now() + Backend.DAY;
        }
    }

    /** The upgrade_recordUserLearn.php posts (user_id, version, time) of this user. */
    public static List<Map<String, Object>> versions(ChinlabServer server, String userId) {
        Backend backend = backend(server);
        return rows(backend, backend.versionLog, "user_id", userId);
    }

    /** The Register_statisticsUserTime.php posts (user_id, listen_rec, time) of this user. */
    public static List<Map<String, Object>> statistics(ChinlabServer server, String userId) {
        Backend backend = backend(server);
        return rows(backend, backend.statistics, "user_id", userId);
    }

    /** The seconds this user's Register_createUserLearnTime.php posts carried, in order. */
    public static List<Long> learnSeconds(ChinlabServer server, String userId) {
        Backend backend = backend(server);
        List<Long> out = new ArrayList<>();
        synchronized (backend) {
            Map<?, ?> users = (Map<?, ?>) field(Backend.class, backend, "users");
            for (long[] entry : ((Backend.User) users.get(userId)).learnLog) {
                out.add(entry[0]);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> rows(Backend backend, List<Map<String, Object>> log, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (backend) {
            for (Map<String, Object> row : log) {
                if (value.equals(row.get(key))) {
                    out.add(row);
                }
            }
        }
        return out;
    }
}
