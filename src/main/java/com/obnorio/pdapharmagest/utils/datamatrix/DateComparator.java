package com.obnorio.pdapharmagest.utils.datamatrix;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders dates ascending. Nulls go last by default and first when nullFirst is true; DateUtil.min
 * relies on the default.
 */
public class DateComparator implements Comparator<Date> {
    private boolean nullFirst = false;

    /**
     * Construit un comparator qui place les null en dernier.
     */
    public DateComparator() {
        this(false);
    }

    /**
     * Construit un comparator en indiquant si les null sont remontées en premier.
     *
     * @param nullFirst true pour remonter les null en premier.
     */
    public DateComparator(boolean nullFirst) {
        this.nullFirst = nullFirst;
    }

    @Override
    public int compare(Date o1, Date o2) {
        if (o1 == null) {
            return o2 == null ? 0 : (!nullFirst ? 1 : -1);
        }
        if (o2 == null) {
            return nullFirst ? 1 : -1;
        }
        return o1.compareTo(o2);
    }
}
