package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test code only: what the replacement server has recorded, read from its state. */
public final class Logs {
    private Logs() {
    }

    /** The upgrade_recordUserLearn.php posts (user_id, version_num, time) of this user. */
    public static List<Map<String, Object>> versions(ChinlabServer server, String userId) {
        Backend backend = server.backend();
        return rows(backend, backend.versionLog, userId);
    }

    /** The Register_statisticsUserTime.php posts (user_id, listen_rec, time) of this user. */
    public static List<Map<String, Object>> statistics(ChinlabServer server, String userId) {
        Backend backend = server.backend();
        return rows(backend, backend.statistics, userId);
    }

    /** The seconds this user's Register_createUserLearnTime.php posts carried, in order. */
    public static List<Long> learnSeconds(ChinlabServer server, String user) {
        Backend backend = server.backend();
        List<Long> out = new ArrayList<>();
        synchronized (backend) {
            for (long[] entry : backend.user(user).learnLog) {
                out.add(entry[0]);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> rows(Backend backend, List<Map<String, Object>> log, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (backend) {
            for (Map<String, Object> row : log) {
                if (userId.equals(row.get("user_id"))) {
                    out.add(row);
                }
            }
        }
        return out;
    }
}
