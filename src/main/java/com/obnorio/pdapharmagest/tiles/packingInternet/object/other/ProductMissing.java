/*
 * Describes a product with too few units: its code, designation, expected count and missing count.
 * With no constructor, the strings start null and the counts start at 0 until the setters run.
 * ProductMissingViewHolder puts the expected and missing counts into one formatted line.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.object.other;

public class ProductMissing {
    private String code;
    private String designation;
    private int expected;
    private int missing;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setExpected(int expected) {
        this.expected = expected;
    }

    public void setMissing(int missing) {
        this.missing = missing;
    }

    public String getDesignation() {
        return designation;
    }

    public String getCode() {
        return code;
    }

    public int getExpected() {
        return expected;
    }

    public int getMissing() {
        return missing;
    }
}
