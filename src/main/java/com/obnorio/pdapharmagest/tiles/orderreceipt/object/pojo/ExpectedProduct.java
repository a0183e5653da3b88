/*
 * Holds one expected product: its code, designation and quantity, set through setters. The static
 * search finds a product's position in a list by a full or partial code match.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo;

import java.util.List;
import java.util.stream.IntStream;

public class ExpectedProduct {

    private String code;
    private String designation;
    private int qte;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setQte(int qte) {
        this.qte = qte;
    }

    public String getCode() {
        return code;
    }

    public String getDesignation() {
        return designation;
    }

    public int getQte() {
        return qte;
    }

    /**
     * Returns the index of the first entry whose code equals the given code or contains it, or -1
     * if none does. Entries with a null code are skipped, but a null argument throws. Example:
     * with codes null, "A1234", "123" and a search for "123", index 1 is returned, because the
     * substring match comes first.
     */
    public static int search(List<ExpectedProduct> list, String code) {
        return IntStream.range(0, list.size())
                .filter(i -> list.get(i).getCode() != null && ( code.equals(list.get(i).getCode()) || list.get(i).getCode().contains(code) ))
                .findFirst()
                .orElse(-1);
    }

    @Override
    public String toString() {
        return "ExpectedProduct{" +
                "code='" + code + '\'' +
                ", designation='" + designation + '\'' +
                ", qte=" + qte +
                '}';
    }
}
