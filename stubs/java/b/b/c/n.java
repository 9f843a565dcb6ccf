package b.b.c;

import com.android.volley.Request;

/**
 * Volley's com.android.volley.Request under its short name, as far as the callers use it: the
 * priorities they pass, n.c.HIGH and n.c.IMMEDIATE, are Request.Priority's own values (an alias, no
 * logic of its own).
 */
public final class n {

    private n() {
    }

    public static final class c {

        public static final Request.Priority LOW = Request.Priority.LOW;
        public static final Request.Priority NORMAL = Request.Priority.NORMAL;
        public static final Request.Priority HIGH = Request.Priority.HIGH;
        public static final Request.Priority IMMEDIATE = Request.Priority.IMMEDIATE;

        private c() {
        }
    }
}
