package server;

import java.util.LinkedHashMap;
import java.util.Map;

/** Test code only: the release the replacement server offers to Upgrade_Inquiry.php. */
public final class Releases {
    private Releases() {
    }

    /**
     * From now on the server offers this version name, forced ("1") or not ("0"); run the
     * returned action to offer the former release again.
     */
    public static Runnable offer(ChinlabServer server, String name, String force) {
        Course course = (Course) Logs.field(ChinlabServer.class, server, "course");
        Backend backend = Logs.backend(server);
        Map<String, Object> version = Course.map(course.data.get("version"));
        Map<String, Object> before;
        synchronized (backend) {
            before = new LinkedHashMap<>(version);
            version.put("version_name", name);
            version.put("version_force", force);
        }
        return () -> {
            synchronized (backend) {
                version.clear();
                version.putAll(before);
            }
        };
    }
}
