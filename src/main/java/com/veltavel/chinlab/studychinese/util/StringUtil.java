package com.veltavel.chinlab.studychinese.util;

import java.util.List;

public class StringUtil {

    /**
     * The items in order with separator between them; an empty list gives "".
     */
    public static String join(List<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(items.get(i));
        }
        return sb.toString();
    }
}
