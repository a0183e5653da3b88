/*
 * Wraps the receptionProduit entries of one order's lstReceptionProduit element for Simple XML.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.rest.expectedproduct.recovery;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "lstReceptionProduit")
public class ReceptionProductList {

    /**
     * Inline, so the entries sit directly inside lstReceptionProduit. Without required=false,
     * Simple XML treats the list as required.
     */
    @ElementList(name = "receptionProduit", inline = true)
    private List<ReceptionProduct> receptionProductList;

    public void setReceptionProductList(List<ReceptionProduct> receptionProductList) {
        this.receptionProductList = receptionProductList;
    }

    public ReceptionProductList(List<ReceptionProduct> receptionProductList) {
        this.receptionProductList = receptionProductList;
    }

    public ReceptionProductList() {}

    public List<ReceptionProduct> getReceptionProductList() {
        return receptionProductList;
    }
}
