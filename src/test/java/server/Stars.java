package server;

/** Test code only: a learner's stars and study history on the replacement server's state. */
public final class Stars {
    private Stars() {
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

    public static int of(ChinlabServer server, String user) {
        Backend backend = server.backend();
        synchronized (backend) {
            return backend.user(user).stars;
        }
    }
}
