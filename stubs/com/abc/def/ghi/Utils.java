// Stand-in for an outside utility library that can't be had: a working replacement of the one member called.
package com.abc.def.ghi;

public class Utils {
    public static String subString(String text, int maxLength) {
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength);
    }
}
