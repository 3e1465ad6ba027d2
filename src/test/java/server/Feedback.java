package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test code only: the feedback the replacement server received. */
public final class Feedback {
    private Feedback() {
    }

    /** The rows one user sent (the form's fields), oldest first. */
    public static List<Map<String, Object>> of(ChinlabServer server, String userId) {
        Backend backend = server.backend();
        synchronized (backend) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : backend.feedback) {
                if (userId.equals(String.valueOf(row.get("user_id")))) {
                    out.add(row);
                }
            }
            return out;
        }
    }
}
