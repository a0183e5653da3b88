/*
 * Holds one product's stock figures as read from JSON by Jackson, and lets them travel between
 * Android components as a Parcelable. Jackson fills the fields through the mapped property names
 * and skips unknown ones. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them. Dates travel as epoch milliseconds, and the nullable day count
 * travels as a presence byte followed by its value.
 */
package com.obnorio.pdapharmagest.entities.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonProductStock implements Parcelable {

    @JsonProperty("idProduit")
    private int id;

    @JsonProperty("quantiteLocale")
    private int localQuantity;

    @JsonProperty("quantiteDistante")
    private int remoteQuantity;

    @JsonProperty("listeProduitGeo")
    private List<JsonProductGeographicalStock> geographicalStocks;

    @JsonFormat(pattern="yyyy/MM/dd", shape = JsonFormat.Shape.STRING)
    @JsonProperty("datesPeremption")
    private List<Date> peremptionDates;

    @JsonProperty("nbJoursStock")
    private Integer numberDaysStock;

    protected JsonProductStock(Parcel in) {
        id = in.readInt();
        localQuantity = in.readInt();
        remoteQuantity = in.readInt();
        // Reads the list of geographical stock entries that writeTypedList wrote, rebuilding each
        // entry through that class's CREATOR.
        this.geographicalStocks = in.createTypedArrayList(JsonProductGeographicalStock.CREATOR);

        // After unparcelling this list is never null, even when the written list was null, because
        // writeToParcel sends an empty array in that case.
        this.peremptionDates = new ArrayList<>();
        for (long date : in.createLongArray()){
            this.peremptionDates.add(new Date(date));
        }

        // A 0 marker means no int follows, so the int is read only when the marker is 1; reading
        // it unconditionally would misread the stream.
        numberDaysStock = in.readByte() == 0 ? null : in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(localQuantity);
        dest.writeInt(remoteQuantity);
        dest.writeTypedList(geographicalStocks);

        // A null list becomes a zero-length array; each Date in a non-null list must itself be
        // non-null, or getTime throws.
        long[] datesLong = new long[peremptionDates == null ? 0 : peremptionDates.size()];
        for (int i = 0; i < datesLong.length; i++) {
            datesLong[i] = peremptionDates.get(i).getTime();
        }

        dest.writeLongArray(datesLong);

        // The marker byte lets the constructor tell a null day count apart from a real value such
        // as 0.
        if (numberDaysStock == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(numberDaysStock);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JsonProductStock> CREATOR = new Creator<JsonProductStock>() {
        @Override
        public JsonProductStock createFromParcel(Parcel in) {
            return new JsonProductStock(in);
        }

        @Override
        public JsonProductStock[] newArray(int size) {
            return new JsonProductStock[size];
        }
    };

    /**
     * Sums stock over every geographical entry; an empty or absent list gives 0.
     */
    public int getTotalInStock() {
        int total = 0;
        if (geographicalStocks == null)
            return total;
        for (JsonProductGeographicalStock g : geographicalStocks) {
            total += g.getStock();
        }
        return total;
    }
}
