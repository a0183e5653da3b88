/*
 * Sends the selected orders as IdentOrderSelect entries placed inline directly under a
 * TraiteCommande element; Lombok generates the accessors and a constructor taking the list.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.rest.expectedproduct.send;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
@Root(name = "TraiteCommande")
public class TreatOrder {

    @ElementList(inline = true)
    private List<IdentOrderSelect> orderSelects;

}
