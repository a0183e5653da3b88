/*
 * Maps a Simple XML <etiquette> element describing one tag: its id, an optional product block,
 * battery level and flag, status strings, a detail block with size and colour, and optional rom
 * and firmware values. The outer class has only Lombok getters, and the nested classes have
 * hand-written getters, so values are set through constructors or by deserialization. The
 * replacement screen receives instances from processor.infoTag and passes them back to canReplace
 * and association.
 */
package com.obnorio.pdapharmagest.tiles.tag.entities;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import lombok.Getter;

@Getter
@Root(name="etiquette")
public class InformationsEtiquettes {

    @Element(name="id")
    private String id;

    /**
     * Optional. When the <produits> element is absent, this field is null.
     */
    @Element(name="produits",required = false)
    private ProduitDiv produitDiv;

    /**
     * Required. A document without <batterie> fails to deserialize.
     */
    @Element
    private int batterie;

    @Element
    private boolean batterieFaible;

    @Element
    private String statutMaj;

    @Element
    private String statutTravail;

    @Element(required = false)
    private String dateDerniereModificaton;

    @Element
    private Detail detail;

    /**
     * Optional, but as an int it cannot be null. An absent element is indistinguishable from any
     * default value the instance already holds.
     */
    @Element(required = false)
    private int rom;

    @Element(required = false)
    private int firmware;

    public InformationsEtiquettes(String id, ProduitDiv produitDiv, int batterie, boolean batterieFaible, String statutMaj, String statutTravail, String dateDerniereModificaton, Detail detail, int rom, int firmware) {
        this.id = id;
        this.produitDiv = produitDiv;
        this.batterie = batterie;
        this.batterieFaible = batterieFaible;
        this.statutMaj = statutMaj;
        this.statutTravail = statutTravail;
        this.dateDerniereModificaton = dateDerniereModificaton;
        this.detail = detail;
        this.rom = rom;
        this.firmware = firmware;
    }

    public InformationsEtiquettes(){}

    @Root(name="produits")
    public static class ProduitDiv {

        /**
         * Inline and optional. When there are no <produit> children, the list is null rather than
         * empty.
         */
        @ElementList(inline=true,entry="produit",name="produitList",required = false)
            private List<ProduitInfoDiv> produitInfoDiv;

        public ProduitDiv(List<ProduitInfoDiv> produitInfoDiv) {
            this.produitInfoDiv = produitInfoDiv;
        }

        public ProduitDiv(){}

        public List<ProduitInfoDiv> getProduitInfoDiv(){
            return produitInfoDiv;
        }

        @Root(name="produit")
        public static class ProduitInfoDiv implements Comparable<ProduitInfoDiv> {

            @Element
            private String idProduit;

            @Element
            private Integer position;

            @Element
            private boolean enPromotion;

            public ProduitInfoDiv(String idProduit, Integer position, boolean enPromotion) {
                this.idProduit = idProduit;
                this.position = position;
                this.enPromotion = enPromotion;
            }

            public ProduitInfoDiv(){}

            public String getIdProduit() {
                return idProduit;
            }

            public Integer getPosition() {
                return position;
            }

            public boolean isEnPromotion() {
                return enPromotion;
            }

            /**
             * Sorting follows position ascending. Integer.compareTo throws NullPointerException if
             * either position is null.
             */
            @Override
            public int compareTo(ProduitInfoDiv o) {
                return this.getPosition().compareTo(o.getPosition());
            }
        }
}

    /**
     * Every element here is optional. Missing int and boolean elements cannot be told apart from
     * default values through the getters.
     */
    @Root(name="detail")
    public static class Detail {

        @Element(required = false)
        private String id;

        @Element(required = false)
        private String taille;

        @Element(required = false)
        private int hauteur;

        @Element(required = false)
        private int largeur;

        @Element(required = false)
        private int nbMaxProduits;

        @Element(required = false)
        private String color;

        /**
         * The getter for this field is isRed(), matching the field name rather than the usual
         * is-prefix rule.
         */
        @Element(required = false)
        private boolean isRed;

        public Detail(String id, String taille, int hauteur, int largeur, int nbMaxProduits, String color, boolean isRed){
            this.id = id;
            this.taille = taille;
            this.hauteur = hauteur;
            this.largeur = largeur;
            this.nbMaxProduits = nbMaxProduits;
            this.color = color;
            this.isRed = isRed;
        }

        public Detail(){}

        public String getId(){
            return id;
        }

        public String getTaille(){
            return taille;
        }

        public int getHauteur(){
            return hauteur;
        }

        public int getLargeur(){
            return largeur;
        }

        public int getNbMaxProduits(){
            return nbMaxProduits;
        }

        public String getColor(){
            return color;
        }

        public boolean isRed(){
            return isRed;
        }
    }

}
