/*
 * Accepts an address only when the whole string matches, because the pattern is anchored at both
 * ends.
 */
package com.veltavel.chinlab.studychinese.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailValidator{  
    public static boolean isValidEmail(String email) {  
        String regex = "^[A-Za-z0-9_]+([._\\\\-]*[A-Za-z0-9_])*@([A-Za-z0-9]+[-A-Za-z0-9]*[A-Za-z0-9]+\\.){1,63}[A-Za-z0-9]+$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.find();
    }  
}
