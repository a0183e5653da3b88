/*
 * Root of the received order-reception document: an ns2-prefixed listeReceptionCommande element
 * holding the ReceptionOrderList entries for each order.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.rest.expectedproduct.recovery;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "ns2:listeReceptionCommande")
@Namespace(reference = "http://www.vendor.example/schema/lgpi/commande", prefix = "ns2")
public class ReceptionOrderListSup {

    /**
     * Inline means each lstReceptionCommande entry sits directly under the root with no wrapper
     * element. With required=false, a document without entries leaves this list null.
     */
    @ElementList(name = "lstReceptionCommande", required = false, inline = true)
    private List<ReceptionOrderList> receptionOrderList;

    public void setReceptionOrderList(List<ReceptionOrderList> receptionOrderList) {
        this.receptionOrderList = receptionOrderList;
    }

    public ReceptionOrderListSup(List<ReceptionOrderList> receptionOrderList) {
        this.receptionOrderList = receptionOrderList;
    }

    public ReceptionOrderListSup() {
    }

    public List<ReceptionOrderList> getReceptionOrderList() {
        return receptionOrderList;
    }

}
