package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test code only: what the legacy trainer's record hosts received. */
public final class LegacyRecords {
    private LegacyRecords() {
    }

    /** The forms posted to a legacy records host (e.g. "talk/learn/records") with this uID, oldest first. */
    public static List<Map<String, Object>> posted(ChinlabServer server, String path, String uid) {
        Backend backend = server.backend();
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (backend) {
            for (Map<String, Object> row : backend.legacyRecords) {
                if (path.equals(row.get("path")) && uid.equals(row.get("uID"))) {
                    out.add(row);
                }
            }
        }
        return out;
    }
}
