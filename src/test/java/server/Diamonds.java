package server;

/** Test code only: a learner's stars, study history and video likes on the replacement server's state. */
public final class Diamonds {
    private Diamonds() {
    }

    /** The stars the user (id or account name) earned before the test. */
    public static void give(ChinlabServer server, String user, int stars) {
        Backend backend = server.backend();
        synchronized (backend) {
            backend.user(user).stars = stars;
        }
    }

    /** The account was made this many days ago and nothing was studied or deducted since. */
    public static void idle(ChinlabServer server, String user, int days) {
        Backend backend = server.backend();
        synchronized (backend) {
            Backend.User u = backend.user(user);
            u.created = Backend.now() - days * Backend.DAY;
            u.lastDeduction = 0;
            u.protectUntil = 0;
        }
    }

    /** The like ("1") or unlike ("0") the user gave the video, or null. */
    public static String like(ChinlabServer server, String user, String videoId) {
        Backend backend = server.backend();
        synchronized (backend) {
            return backend.user(user).likes.get(videoId);
        }
    }

    /** The study-time rows the app reported (the heartbeat of a backgrounded app among them). */
    public static int studyRows(ChinlabServer server, String user) {
        Backend backend = server.backend();
        synchronized (backend) {
            return backend.user(user).learnLog.size();
        }
    }

    public static int of(ChinlabServer server, String user) {
        Backend backend = server.backend();
        synchronized (backend) {
            return backend.user(user).stars;
        }
    }
}
