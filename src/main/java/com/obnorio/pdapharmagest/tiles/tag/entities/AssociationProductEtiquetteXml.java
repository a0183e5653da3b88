/*
 * Maps a Simple XML <produits> root holding <produit> entries, each with idProduit and position.
 * Produit orders by position, so a list of them can be sorted.
 */
package com.obnorio.pdapharmagest.tiles.tag.entities;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Root(name="produits")
public class AssociationProductEtiquetteXml {



    /**
     * Because the list is inline, <produit> elements sit directly under the root with no wrapping
     * element.
     */
    @ElementList(inline=true,entry="produit",name="produitList")
    private List<Produit> produitInfo;


    @Getter
    @Setter
    @AllArgsConstructor
    @NoArgsConstructor
    @Root(name="produit")
    public static class Produit implements Comparable<Produit> {

        @Element
        private String idProduit;

        @Element
        private Integer position;

        @Override
        public int compareTo(Produit o) {
            // Delegates to Integer.compareTo, so an entry with a null position throws
            // NullPointerException when sorted.
            return this.getPosition().compareTo(o.getPosition());
        }
    }
}
