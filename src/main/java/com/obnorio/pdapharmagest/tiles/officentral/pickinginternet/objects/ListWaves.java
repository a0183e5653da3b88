/*
 * Jackson model of the server's wave list, holding a wave count and one Line per wave, and also
 * Parcelable. Jackson fills it through the annotated setters using the server's field names, and
 * WaveListFragment reads lines and each Line's selected flag to count selections. Each Parcel
 * constructor reads the fields in exactly the order its writeToParcel writes them.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

public class ListWaves implements Parcelable {
    @JsonProperty("nbvagues")
    private int nbWaves;

    @JsonProperty("lignes")
    private List<Line> lines;


    public int getNbWaves() {
        return nbWaves;
    }

    @JsonProperty("nbvagues")
    public void setNbWaves(int nbWaves) {
        this.nbWaves = nbWaves;
    }

    public List<Line> getLines() {
        return lines;
    }

    @JsonProperty("lignes")
    public void setLines(List<Line> lines) {
        this.lines = lines;
    }

    public ListWaves() {
    }

    public ListWaves(Parcel in) {
        nbWaves = in.readInt();
        // Line's class loader lets the Parcel find Line.CREATOR for each element that writeList
        // wrote.
        lines = in.readArrayList(Line.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nbWaves);
        dest.writeList(lines);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ListWaves> CREATOR = new Parcelable.Creator<ListWaves>() {
        @Override
        public ListWaves createFromParcel(Parcel in) {
            return new ListWaves(in);
        }

        @Override
        public ListWaves[] newArray(int size) {
            return new ListWaves[size];
        }
    };

    /**
     * One wave row. The server fields from id_vague to nombre_produit map onto the fields below,
     * while selected holds the user's choice.
     */
    public static class Line implements Parcelable {
        @JsonProperty("id_vague")
        private String id;

        @JsonProperty("libelle")
        private String libelle;

        /**
         * Parsed with the date format set on the ObjectMapper; WaveListFragment sets
         * day/month/year.
         */
        @JsonProperty("date_vague")
        private Date date;

        @JsonProperty("heure_vague")
        private String hour;

        @JsonProperty("nombre_commande")
        private int nbOrders;

        /**
         * Boxed, unlike nbOrders, so a JSON null can be held here.
         */
        @JsonProperty("nombre_produit")
        private Integer nbProducts;

        /**
         * Not required in the JSON, so a missing key leaves it false; WaveListFragment counts the
         * lines that have it set.
         */
        @JsonProperty(required = false)
        private boolean selected;

        public String getId() {
            return id;
        }

        @JsonProperty("id_vague")
        public void setId(String id) {
            this.id = id;
        }

        public String getLibelle() {
            return libelle;
        }

        @JsonProperty("libelle")
        public void setLibelle(String libelle) {
            this.libelle = libelle;
        }

        public Date getDate() {
            return date;
        }

        @JsonProperty("date_vague")
        public void setDate(Date date) {
            this.date = date;
        }

        public String getHour() {
            return hour;
        }

        @JsonProperty("heure_vague")
        public void setHour(String hour) {
            this.hour = hour;
        }

        public int getNbOrders() {
            return nbOrders;
        }

        @JsonProperty("nombre_commande")
        public void setNbOrders(int nbOrders) {
            this.nbOrders = nbOrders;
        }

        public Integer getNbProducts() {
            return nbProducts;
        }

        @JsonProperty("nombre_produit")
        public void setNbProducts(Integer nbProducts) {
            this.nbProducts = nbProducts;
        }

        public boolean isSelected() {
            return selected;
        }

        @JsonProperty(required = false)
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public Line() {
        }

        /**
         * Reads in writeToParcel order: id, libelle, date as a Serializable, hour, nbOrders,
         * nbProducts, selected.
         */
        public Line(Parcel in) {
            id = in.readString();
            libelle = in.readString();
            date = (Date) in.readSerializable();
            hour = in.readString();
            nbOrders = in.readInt();
            nbProducts = in.readInt();
            selected = in.readBoolean();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(libelle);
            dest.writeSerializable(date);
            dest.writeString(hour);
            dest.writeInt(nbOrders);
            dest.writeInt(nbProducts);
            dest.writeBoolean(selected);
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
}
