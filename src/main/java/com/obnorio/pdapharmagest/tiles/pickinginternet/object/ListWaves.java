/*
 * Holds the wave summary list, bound from JSON by Jackson and passed between Android components as
 * a Parcelable. Jackson fills nbWaves and lines through the annotated setters using the nbvagues
 * and lignes keys, and each list entry becomes a nested Line. Parcelling writes the count and then
 * the list. The Parcel constructor reads them back in that order, rebuilding each entry through
 * Line's CREATOR.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListWaves implements Parcelable {
    @JsonProperty("nbvagues")
    private int nbWaves;
    @JsonProperty("lignes")
    private List<Line> lines;

    @JsonProperty("lignes")
    public void setLines(List<Line> lines) {
        this.lines = lines;
    }

    @JsonProperty("nbvagues")
    public void setNbWaves(int nbWaves) {
        this.nbWaves = nbWaves;
    }

    public int getNbWaves() {
        return nbWaves;
    }

    public List<Line> getLines() {
        return lines;
    }

    /**
     * Jackson needs this constructor: it creates the object first and then calls the annotated
     * setters.
     */
    public ListWaves() {
    }


    public ListWaves(Parcel in) {
        this.nbWaves = in.readInt();
        // readList appends into an existing list, so the list is allocated first; after
        // unparcelling, lines is a new list, not the sender's.
        this.lines = new ArrayList<>();
        in.readList(this.lines, Line.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.nbWaves);
        parcel.writeList(this.lines);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One summary row per wave, with each field filled from the matching key of a lignes entry. It
     * is parcelled field by field so it can travel inside ListWaves.
     */
    public static class Line implements Parcelable {
        @JsonProperty("id_vague")
        private String id;
        @JsonProperty("libelle")
        private String libelle;
        @JsonProperty("date_vague")
        private Date date;
        @JsonProperty("heure_vague")
        private String hour;
        @JsonProperty("nombre_commande")
        private int nbOrders;
        /**
         * Boxed, so a missing nombre_produit leaves null, whereas a missing nombre_commande leaves
         * nbOrders at 0. writeValue and readValue carry that null across the parcel.
         */
        @JsonProperty("nombre_produit")
        private Integer nbProducts;
        /**
         * The JSON name defaults to the field name. No payload in ReturnOfServiceBrut includes it,
         * so it is false after binding until setSelected changes it, and it is still written to
         * the parcel.
         */
        @JsonProperty(required = false)
        private boolean selected;

        @JsonProperty("date_vague")
        public void setDate(Date date) {
            this.date = date;
        }

        @JsonProperty("heure_vague")
        public void setHour(String hour) {
            this.hour = hour;
        }

        @JsonProperty("id_vague")
        public void setId(String id) {
            this.id = id;
        }

        @JsonProperty("libelle")
        public void setLibelle(String libelle) {
            this.libelle = libelle;
        }

        @JsonProperty("nombre_commande")
        public void setNbOrders(int nbOrders) {
            this.nbOrders = nbOrders;
        }

        @JsonProperty("nombre_produit")
        public void setNbProducts(Integer nbProducts) {
            this.nbProducts = nbProducts;
        }

        @JsonProperty(required = false)
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getId() {
            return id;
        }

        public String getLibelle() {
            return libelle;
        }

        public Date getDate() {
            return date;
        }

        public String getHour() {
            return hour;
        }

        public int getNbOrders() {
            return nbOrders;
        }

        public Integer getNbProducts() {
            return nbProducts;
        }

        public boolean isSelected() {
            return selected;
        }

        public Line() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them, so moving a line in either
         * method shifts every later field. readBoolean, like writeBoolean, exists only from
         * Android API level 29.
         */
        public Line(Parcel in) {
            this.id = in.readString();
            this.libelle = in.readString();
            // The Date travels as a Serializable rather than as a long timestamp.
            this.date = (Date) in.readSerializable();
            this.hour = in.readString();
            this.nbOrders = in.readInt();
            this.nbProducts = (Integer) in.readValue(Integer.class.getClassLoader());
            this.selected = in.readBoolean();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.id);
            parcel.writeString(this.libelle);
            parcel.writeSerializable(this.date);
            parcel.writeString(this.hour);
            parcel.writeInt(this.nbOrders);
            parcel.writeValue(this.nbProducts);
            parcel.writeBoolean(this.selected);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Line> CREATOR = new Creator<Line>() {
            @Override
            public Line createFromParcel(Parcel in) {
                return new Line(in);
            }

            @Override
            public Line[] newArray(int size) {
                return new Line[size];
            }
        };
    }

    public static final Creator<ListWaves> CREATOR = new Creator<ListWaves>() {
        @Override
        public ListWaves createFromParcel(Parcel in) {
            return new ListWaves(in);
        }

        @Override
        public ListWaves[] newArray(int size) {
            return new ListWaves[size];
        }
    };
}
