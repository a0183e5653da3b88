/*
 * Stores one product to pick within a wave and an order as an ActiveAndroid row in
 * ObjectMatchHolders, and carries it between Android components as a Parcelable. Its stock
 * locations are nested ZoneGeo rows, which point back to the holder through a cascading foreign
 * key. zoneGeoList itself has no column and travels only in the Parcel. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them. Equality and hashing depend on
 * the product code alone.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.Substitution;

import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Table(name = "ObjectMatchHolders")
public class ObjectMatchHolder extends Model implements Parcelable, Cloneable {

    @Column(name = "Id_Wave")
    private int idWave;

    @Column(name = "Id_Order")
    private int idOrder;

    @Column(name = "Num_Order")
    private String numOrder;

    @Column(name = "Id_Product_Oc")
    private String idProductOc;

    @Column(name = "Id_Product_Lgo")
    private String idProductLgo;

    @Column(name = "Code")
    private String code;

    @Column(name = "Designation")
    private String designation;

    @Column(name = "Request")
    private Integer request;

    @Column(name = "Accepted")
    private Integer accepted;

    @Column(name = "StockTotal")
    private int stockTotal;

    private List<ZoneGeo> zoneGeoList;

    @Column(name = "Treated")
    private boolean treated;

    @Column(name = "Certified")
    private boolean certified;

    @Column(name = "Reliquat")
    private String reliquat;

    //Substitution
    @Column(name = "Substitution", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    private Substitution substitution;

    //Regroupemnt
    @Column(name = "Grouped")
    private boolean grouped;

    /**
     * No-arg constructor that ActiveAndroid calls when it builds holders from query results.
     */
    public ObjectMatchHolder() {
        // default constructor for descendant of model
    }

    /**
     * Reads values back in the order writeToParcel writes them. If a field is moved or added on
     * only one side, every read after it is shifted.
     */
    public ObjectMatchHolder(final Parcel in) {
        idWave = in.readInt();
        idOrder = in.readInt();
        numOrder = in.readString();
        idProductOc = in.readString();
        idProductLgo = in.readString();
        code = in.readString();
        designation = in.readString();
        request = in.readInt();
        accepted = in.readInt();
        stockTotal = in.readInt();
        // readValue returns the list that writeValue wrote, through an unchecked cast. Its ZoneGeo
        // items are rebuilt with ZoneGeo's class loader.
        zoneGeoList = (List<ZoneGeo>) in.readValue(ZoneGeo.class.getClassLoader());
        treated = in.readBoolean();
        certified = in.readBoolean();
        reliquat = in.readString();
        // The Substitution is rebuilt through its own Parcelable creator, which is located with
        // Substitution's class loader.
        substitution = in.readParcelable(Substitution.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(idWave);
        dest.writeInt(idOrder);
        dest.writeString(numOrder);
        dest.writeString(idProductOc);
        dest.writeString(idProductLgo);
        dest.writeString(code);
        dest.writeString(designation);
        dest.writeInt(request);
        dest.writeInt(accepted);
        dest.writeInt(stockTotal);
        // writeValue tags the value's type so that readValue in the constructor can rebuild the
        // list. Each ZoneGeo is written through its own writeToParcel, which leaves out its
        // back-reference to this holder.
        dest.writeValue(zoneGeoList);
        dest.writeBoolean(treated);
        dest.writeBoolean(certified);
        dest.writeString(reliquat);
        dest.writeParcelable(substitution, flags);
    }

    // Two holders are equal when they share the same product code
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ObjectMatchHolder holder = (ObjectMatchHolder) obj;
        // As a result, holders from different waves or orders that share a code collapse to one
        // entry in a HashSet. A null code equals only another null code.
        return Objects.equals(code, holder.code);
    }

    @Override
    public int hashCode() {
        // Hashes only code, which keeps it consistent with equals.
        return Objects.hash(code);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the value is 0.
        return 0;
    }

    @Override
    public ObjectMatchHolder clone() {
        // Returns the copy made by the superclass clone. On CloneNotSupportedException it logs the
        // error and returns null, so callers must handle null.
        try {
            return (ObjectMatchHolder) super.clone();
        } catch (CloneNotSupportedException e) {
            Log.e(this.getClass().getSimpleName(), "clone error: ", e);
            return null;
        }
    }

    /**
     * One stock location of a holder's product, stored in the ZoneGeos table.
     */
    @Table(name = "ZoneGeos")
    @Getter
    @Setter
    public static class ZoneGeo extends Model implements Parcelable, Cloneable {

        /**
         * Foreign key to the parent holder row; deleting the parent row deletes its zones. All six
         * columns belong to unique group grp, so the table refuses a second row whose values match
         * an existing one in every column.
         */
        @Column(name = "ObjectMatchHolder", uniqueGroups = { "grp" }, onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
        ObjectMatchHolder objectMatchHolder;

        @Column(name = "ZoneGeo", uniqueGroups = { "grp" })
        private String zoneGeo;

        @Column(name = "Depot", uniqueGroups = { "grp" })
        private String depot;

        @Column(name = "Id_Depot", uniqueGroups = { "grp" })
        private int idDepot;

        @Column(name = "Stock", uniqueGroups = { "grp" })
        private int stock;

        @Column(name = "Sort_Depot", uniqueGroups = { "grp" })
        private boolean sortDepot;

        @Column(name = "QteGive", uniqueGroups = { "grp" })
        private int qteGive;

        public ZoneGeo() {
            //default constructor for descendant of model
        }

        /**
         * Mirrors the write order of writeToParcel. objectMatchHolder is not in the Parcel, so it
         * is null on a rebuilt zone.
         */
        public ZoneGeo(final Parcel in) {
            zoneGeo = in.readString();
            depot = in.readString();
            idDepot = in.readInt();
            stock = in.readInt();
            sortDepot = in.readBoolean();
            qteGive = in.readInt();
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(zoneGeo);
            dest.writeString(depot);
            dest.writeInt(idDepot);
            dest.writeInt(stock);
            dest.writeBoolean(sortDepot);
            dest.writeInt(qteGive);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public Object clone() {
            // Stays null if cloning fails, after the error is logged.
            Object bRet = null;
            try {
                bRet = super.clone();
            } catch (CloneNotSupportedException e) {
                Log.e(this.getClass().getSimpleName(), "ZoneGeo clone error: ", e);
            }
            return bRet;
        }

        /**
         * The Parcel framework finds this creator by the name CREATOR and uses it to rebuild
         * zones, including those read back into a holder's zoneGeoList.
         */
        public static final Parcelable.Creator<ZoneGeo> CREATOR =
                new Parcelable.Creator<ZoneGeo>()
                {
                    public ZoneGeo createFromParcel(final Parcel in) {
                        return new ZoneGeo(in);
                    }

                    public ZoneGeo[] newArray(final int size) {
                        return new ZoneGeo[size];
                    }
                };

    }

    /**
     * Rebuilds holders from a Parcel, for example when one is passed in an Intent or Bundle.
     */
    public static final Parcelable.Creator<ObjectMatchHolder> CREATOR
            = new Parcelable.Creator<ObjectMatchHolder>() {
        public ObjectMatchHolder createFromParcel(final Parcel in) {
            return new ObjectMatchHolder(in);
        }

        public ObjectMatchHolder[] newArray(final int size) {
            return new ObjectMatchHolder[size];
        }
    };
}
