/* Stand-in for JceUtil (Tencent TAF/JCE runtime, com.qq.taf.jce), which no registry serves: only the calls this app makes, written from its callers. */
package com.qq.taf.jce;

/**
 * Field comparisons for the structs' equality methods.
 */
public final class JceUtil {

    private JceUtil() {
    }

    public static boolean equals(long l, long r) {
        return l == r;
    }

    /** Null equals null; otherwise {@code l.equals(r)}. */
    public static boolean equals(Object l, Object r) {
        return l == null ? r == null : l.equals(r);
    }
}
