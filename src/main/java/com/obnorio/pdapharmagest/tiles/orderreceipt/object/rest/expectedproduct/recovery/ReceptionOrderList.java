/*
 * Maps one lstReceptionCommande XML element with Simple XML. The idCommande and numCommande
 * attributes fill idOrder and numOrder, and the nested lstReceptionProduit element becomes a
 * ReceptionProductList.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.rest.expectedproduct.recovery;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "lstReceptionCommande")
public class ReceptionOrderList {

    @Element(name = "lstReceptionProduit")
    private ReceptionProductList receptionProductList;

    @Attribute(name = "idCommande")
    private int idOrder;

    @Attribute(name = "numCommande")
    private int numOrder;


    public void setIdOrder(int idOrder) {
        this.idOrder = idOrder;
    }

    public void setNumOrder(int numOrder) {
        this.numOrder = numOrder;
    }

    public void setReceptionProductList(ReceptionProductList receptionProductList) {
        this.receptionProductList = receptionProductList;
    }

    public ReceptionOrderList(ReceptionProductList receptionProductList, int idOrder, int numOrder) {
        this.receptionProductList = receptionProductList;
        this.idOrder = idOrder;
        this.numOrder = numOrder;
    }

    /**
     * The no-argument constructor lets Simple XML create the object before it fills the annotated
     * fields.
     */
    public ReceptionOrderList() {}

    public ReceptionProductList getReceptionProductList() {
        return receptionProductList;
    }

    public int getIdOrder() {
        return idOrder;
    }

    public int getNumOrder() {
        return numOrder;
    }
}
