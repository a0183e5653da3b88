/*
 * Names one order to send, as idCommande and numCommande attributes; Lombok generates the
 * accessors, equals/hashCode/toString and an (idOrder, numOrder) constructor.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.rest.expectedproduct.send;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
@Root(name = "IdentOrderSelect")
public class IdentOrderSelect {

    @Attribute(name = "idCommande")
    private int idOrder;

    @Attribute(name = "numCommande")
    private int numOrder;
}
