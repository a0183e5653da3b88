/*
 * Root wrapper for the order-list XML in the ns2 namespace, holding the OrderReceipt entries that
 * ReturnListOrder parses.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.work;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "ns2:listeReceptionCommande")
@Namespace(reference = "http://www.obnorio.com/schema/lgpi/commande", prefix = "ns2")
public class OrderReceiptList {

    /**
     * inline = true means each lstReceptionCommande element sits directly under the root, with no
     * wrapping list element.
     */
    @ElementList(required=false, inline=true, name = "lstReceptionCommande")
    private List<OrderReceipt> orderReceipts;


    /**
     * The given list is stored itself, so later changes to it show here.
     */
    public OrderReceiptList(List<OrderReceipt> orders) {
        this.orderReceipts = orders;
    }

    public OrderReceiptList() {

        this.orderReceipts = new ArrayList<>();
    }

    public List<OrderReceipt> getOrderReceipts() {
        return orderReceipts;
    }

    public void setOrderReceipts(List<OrderReceipt> orderReceipts) {
        this.orderReceipts = orderReceipts;
    }
}
