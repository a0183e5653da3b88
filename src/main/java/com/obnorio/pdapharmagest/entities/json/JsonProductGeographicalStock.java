/*
 * Describes a product's stock in one warehouse. It holds the warehouse label, a nested
 * JsonGeographicalArea, the current stock, minimum and maximum thresholds with flags saying
 * whether each may be edited, and a sale-warehouse flag. Jackson builds it from JSON. As a
 * Parcelable it writes nine fields in a fixed order that the Parcel constructor reads back in the
 * same order. The nested area is read and written through JsonGeographicalArea's own Parcelable
 * code.
 */
package com.obnorio.pdapharmagest.entities.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class JsonProductGeographicalStock implements Parcelable {

    @JsonProperty("idProduitGeo")
    private int id;

    @JsonProperty("libelleDepot")
    private String warehouse;

    @JsonProperty("zoneGeographique")
    private JsonGeographicalArea geographicalArea;

    @JsonProperty("stock")
    private int stock;

    @JsonProperty("stockMiniModifiable")
    private boolean minStockEditable;

    @JsonProperty("stockMaxiModifiable")
    private boolean maxStockEditable;

    @JsonProperty("stockMini")
    private int minStock;

    @JsonProperty("stockMaxi")
    private int maxStock;

    @JsonProperty("depotVente")
    private boolean saleWarehouse;


    public JsonProductGeographicalStock() {
    }

    protected JsonProductGeographicalStock(Parcel in) {
        id = in.readInt();
        warehouse = in.readString();
        // The area class's loader lets readParcelable find JsonGeographicalArea.CREATOR, and a
        // null area written by writeParcelable comes back as null.
        geographicalArea = in.readParcelable(JsonGeographicalArea.class.getClassLoader());
        stock = in.readInt();
        // Booleans travel as single bytes, and any non-zero byte reads as true, matching the 1 or
        // 0 written in writeToParcel.
        minStockEditable = in.readByte() != 0;
        maxStockEditable = in.readByte() != 0;
        minStock = in.readInt();
        maxStock = in.readInt();
        saleWarehouse = in.readByte() != 0;
    }

    public static final Creator<JsonProductGeographicalStock> CREATOR = new Creator<JsonProductGeographicalStock>() {
        @Override
        public JsonProductGeographicalStock createFromParcel(Parcel in) {
            return new JsonProductGeographicalStock(in);
        }

        @Override
        public JsonProductGeographicalStock[] newArray(int size) {
            return new JsonProductGeographicalStock[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(warehouse);
        // Passes the incoming flags on, so the nested area is written with the same parcelable
        // flags as this object.
        parcel.writeParcelable(geographicalArea, i);
        parcel.writeInt(stock);
        parcel.writeByte((byte) (minStockEditable ? 1 : 0));
        parcel.writeByte((byte) (maxStockEditable ? 1 : 0));
        parcel.writeInt(minStock);
        parcel.writeInt(maxStock);
        parcel.writeByte((byte) (saleWarehouse ? 1 : 0));
    }
}
