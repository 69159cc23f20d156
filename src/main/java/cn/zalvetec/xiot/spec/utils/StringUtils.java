/*
 * Small string helpers.
 */
package cn.zalvetec.xiot.spec.utils;

import java.util.List;
import java.util.stream.Collectors;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Joins the numbers with the separator: [1, 2, 3] and "," give "1,2,3", an empty list "".
     */
    public static String join(List<Integer> values, String separator) {
        return values.stream().map(String::valueOf).collect(Collectors.joining(separator));
    }
}
