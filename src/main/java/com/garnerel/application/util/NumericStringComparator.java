/*
 * Orders numeric strings by integer value, so "9" comes before "10".
 */
package com.garnerel.application.util;

import java.util.Comparator;

class NumericStringComparator implements Comparator<String> {
    @Override
    public int compare(String o1, String o2) {
        return Integer.parseInt(o1) > Integer.parseInt(o2) ? 1 : -1;
    }
}
