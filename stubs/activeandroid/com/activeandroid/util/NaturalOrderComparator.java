// Small stand-in replacement for the ActiveAndroid library, written for this project.
package com.activeandroid.util;

import java.util.Comparator;

/**
 * Compares the string forms of two objects in natural order: runs of digits are compared by
 * numeric value ("a2" before "a10", 9 before 10), other characters one by one.
 */
public class NaturalOrderComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        String a = String.valueOf(o1);
        String b = String.valueOf(o2);
        int i = 0;
        int j = 0;
        while (i < a.length() && j < b.length()) {
            char ca = a.charAt(i);
            char cb = b.charAt(j);
            if (Character.isDigit(ca) && Character.isDigit(cb)) {
                int startA = i;
                int startB = j;
                while (i < a.length() && Character.isDigit(a.charAt(i))) {
                    i++;
                }
                while (j < b.length() && Character.isDigit(b.charAt(j))) {
                    j++;
                }
                // Leading zeros do not count; then the longer number is the larger one
                String na = a.substring(startA, i).replaceFirst("^0+(?=.)", "");
                String nb = b.substring(startB, j).replaceFirst("^0+(?=.)", "");
                int result = na.length() != nb.length()
                        ? Integer.compare(na.length(), nb.length()) : na.compareTo(nb);
                if (result != 0) {
                    return result;
                }
            } else {
                if (ca != cb) {
                    return Character.compare(ca, cb);
                }
                i++;
                j++;
            }
        }
        return Integer.compare(a.length() - i, b.length() - j);
    }
}
