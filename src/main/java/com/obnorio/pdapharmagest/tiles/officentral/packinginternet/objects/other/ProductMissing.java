/*
 * Plain holder for a product's designation and code with an expected count and a missing count,
 * filled only through setters.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.other;

public class ProductMissing
{
    private String designation;
    private String code;
    /**
     * expected and missing are independent; nothing here keeps missing between 0 and expected.
     */
    private int expected;
    private int missing;

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setDesignation(String designation)
    {
        this.designation = designation;
    }

    public void setExpected(int expected)
    {
        this.expected = expected;
    }

    public void setMissing(int missing)
    {
        this.missing = missing;
    }

    public String getDesignation()
    {
        return designation;
    }

    public String getCode()
    {
        return code;
    }

    public int getExpected()
    {
        return expected;
    }

    public int getMissing()
    {
        return missing;
    }
}
