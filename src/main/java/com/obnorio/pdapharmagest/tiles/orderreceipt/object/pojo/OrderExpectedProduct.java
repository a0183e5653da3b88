/*
 * Groups the expected products of one order under its idCommande and numCommande. The static
 * search finds an order's index in a list by idCommande alone.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo;

import java.util.List;
import java.util.stream.IntStream;

public class OrderExpectedProduct {

    private int idCommande;
    private int numCommande;
    /**
     * Stays null until the setter is called, and toString then prints "null".
     */
    private List<ExpectedProduct> expectedProductList;

    public void setExpectedProductList(List<ExpectedProduct> expectedProductList) {
        this.expectedProductList = expectedProductList;
    }

    public void setIdCommande(int idCommande) {
        this.idCommande = idCommande;
    }

    public void setNumCommande(int numCommande) {
        this.numCommande = numCommande;
    }

    public int getIdCommande() {
        return idCommande;
    }

    public int getNumCommande() {
        return numCommande;
    }

    public List<ExpectedProduct> getExpectedProductList() {
        return expectedProductList;
    }

    /**
     * Scans the list in order and returns the index of the first order whose idCommande matches,
     * or -1 if none does. numCommande is ignored. Example: with ids 7, 9, 9, a search for 9
     * returns 1.
     */
    public static int search(List<OrderExpectedProduct> list, int idCommande) {
        return IntStream.range(0, list.size())
                .filter(i -> idCommande == list.get(i).getIdCommande())
                .findFirst()
                .orElse(-1);
    }

    @Override
    public String toString() {
        return "OrderExpectedProduct{" +
                "idCommande=" + idCommande +
                ", numCommande=" + numCommande +
                ", expectedProductList=" + expectedProductList +
                '}';
    }

}
