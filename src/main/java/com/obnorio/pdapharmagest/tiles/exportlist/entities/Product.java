package com.obnorio.pdapharmagest.tiles.exportlist.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.List;
import java.util.stream.IntStream;

/**
 * Table Export
 * 1 | AAAAA | aaaaaaaa
 * 2 | BBBBB | bbbbbbbb
 * 3 | CCCCC | cccccccc
 * 4 | DDDDD | dddddddd
 * ...
 * <p>
 * This class both maps products into the database and
 * linked products into the export list recycler view.
 * This is why it implements the Parcelable interface.
 */
@Table(name = "Export")
public class Product extends Model implements Parcelable {

    @Column(name = "productCode")
    private String mProductCode;

    @Column(name = "designation")
    private String mDesignation;


    public Product() {
    }

    /**
     * Create a new product item
     *
     * @param productCode the product code
     * @param designation the product designation
     */
    public Product(final String productCode, final String designation) {
        this.mProductCode = productCode;
        this.mDesignation = designation;
    }

    public String getProductCode() {
        return mProductCode;
    }

    public void setProductCode(String productCode) {
        this.mProductCode = productCode;
    }

    public String getDesignation() {
        return mDesignation;
    }

    public void setDesignation(String designation) {
        this.mDesignation = designation;
    }

    @Override
    public String toString() {
        return "Product(mProductCode=" + getProductCode() + ", mDesignation=" + getDesignation() + ")";
    }

    /**
     * Lets a subclass refuse equality with plain products. equals() checks it in both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof Product;
    }

    /**
     * Two products are equal when their product codes are equal
     */
    @Override
    public boolean equals(Object o) {
        // Only the product code is compared. The designation and the database id are ignored, and
        // two null codes count as equal.
        if (o == this) {
            return true;
        }
        if (!(o instanceof Product)) {
            return false;
        }
        final Product other = (Product) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final String productCode = getProductCode();
        final String otherProductCode = other.getProductCode();
        return productCode == null ? otherProductCode == null : productCode.equals(otherProductCode);
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals(). A null code hashes to 59 + 43 = 102.
        final String productCode = getProductCode();
        return 59 + (productCode == null ? 43 : productCode.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the read order in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mProductCode);
        dest.writeString(this.mDesignation);
    }

    protected Product(Parcel in) {
        this.mProductCode = in.readString();
        this.mDesignation = in.readString();
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Search a product code into a list of products
     *
     * @param products    the list of products
     * @param productCode the product code to search
     * @return the index of the product code
     */
    public static int search(final List<Product> products, final String productCode) {
        // productCode must not be null, or equals() throws. Null codes inside the list are fine.
        // Returns -1 when there is no match.
        return IntStream.range(0, products.size())
                .filter(i -> productCode.equals(products.get(i).getProductCode()))
                .findAny().orElse(-1);
    }
}
