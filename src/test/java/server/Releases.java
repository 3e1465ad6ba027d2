package server;

import java.lang.reflect.Field;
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
        Backend backend = server.backend();
        Map<String, Object> version;
        try {
            Field course = Backend.class.getDeclaredField("course");
            course.setAccessible(true);
            version = Course.map(((Course) course.get(backend)).data.get("version"));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
