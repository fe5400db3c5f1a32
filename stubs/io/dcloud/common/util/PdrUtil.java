/* Stand-in for the uni-app runtime's string helper. */
package io.dcloud.common.util;

public class PdrUtil {
    public static boolean isEmpty(Object value) {
        return value == null || "".equals(value.toString());
    }
}
