/*
 * A product record (id, designation, reference, price) made Parcelable, so it can be put into
 * Intents and Bundles. The Parcel constructor reads fields in the exact order writeToParcel writes
 * them, and CREATOR lets the platform rebuild single instances and arrays.
 */
package com.obnorio.pdapharmagest.tiles.tag.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class ProductInformationsPOJO implements Parcelable {

    private String idProduct;
    private String designation;
    private String reference;
    private BigDecimal price;

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setIdProduct(String idProduct) {
        this.idProduct = idProduct;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public ProductInformationsPOJO(String idProduct, String designation, String reference, BigDecimal price) {
        this.idProduct = idProduct;
        this.designation = designation;
        this.reference = reference;
        this.price = price;
    }

    public String getIdProduct(){
        return idProduct;
    }

    public String getDesignation(){
        return designation;
    }

    public String getReference(){
        return reference;
    }

    public BigDecimal getPrice(){
        return price;
    }

    public ProductInformationsPOJO(){}


    /**
     * The read order must mirror writeToParcel: three strings, then the price as a Serializable.
     * Reordering one side without the other assigns values to the wrong fields.
     */
    protected ProductInformationsPOJO(Parcel in) {
        idProduct = in.readString();
        designation = in.readString();
        reference = in.readString();
        price = (BigDecimal) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(idProduct);
        dest.writeString(designation);
        dest.writeString(reference);
        // BigDecimal goes through Java serialization because Parcel has no dedicated decimal type.
        dest.writeSerializable(price);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<ProductInformationsPOJO> CREATOR = new Creator<ProductInformationsPOJO>() {
        @Override
        public ProductInformationsPOJO createFromParcel(Parcel in) {
            return new ProductInformationsPOJO(in);
        }

        @Override
        public ProductInformationsPOJO[] newArray(int size) {
            return new ProductInformationsPOJO[size];
        }
    };
}
