/*
 * Models a requested product: its prices, its stock entries, the total requested, and how accepted
 * quantities are split across picking requests. mDistributions maps each PickingRequest to the
 * ProductRequestAccepted entries drawn for it, and isStockManagement returns true once any product
 * in a list has such a map. The Parcel constructor and writeToParcel share one field order, put
 * presence bytes ahead of nullable parts, and hand the distribution map to ParcelablesUtils.
 * copy() builds an independent object, whereas copy(ProductRequest) overwrites this one and shares
 * the source's list and map. Equality and hash code depend only on the product code.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.entities;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.obnorio.pdapharmagest.utils.ParcelablesUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@EqualsAndHashCode(of = "mProductCode")
public class ProductRequest implements Parcelable {

    private int mId;
    private Integer mLgoId;
    private String mProductCode;
    private String mProductName;
    private BigDecimal mBuyingPrice;
    private BigDecimal mDiscount;
    private BigDecimal mReassortPrice;
    /**
     * A presence byte keeps null apart from empty in the Parcel, but copy() turns a null list into
     * an empty one.
     */
    private List<ProductStock> mStocks;
    private int mTotalStock;
    private String mGeographicalArea;
    /**
     * Keys are PickingRequest objects whose equality covers every field, so a map lookup needs a
     * key equal in all fields. getTotalAccepted matches by id instead.
     */
    private Map<PickingRequest, List<ProductRequestAccepted>> mDistributions;
    private int mTotalRequested;
    private boolean mTreated;
    private boolean mKeepRemainder;

    protected ProductRequest(Parcel in) {
        mId = in.readInt();
        if (in.readByte() == 1) {
            mLgoId = in.readInt();
        } else {
            mLgoId = null;
        }
        mProductCode = in.readString();
        mProductName = in.readString();
        // Parcel.writeSerializable records null itself, so these BigDecimal fields need no
        // presence byte.
        mBuyingPrice = (BigDecimal) in.readSerializable();
        mDiscount = (BigDecimal) in.readSerializable();
        mReassortPrice = (BigDecimal) in.readSerializable();
        if (in.readByte() == 1) {
            // readList appends into an existing list, so a fresh list is created first.
            mStocks = new ArrayList();
            in.readList(mStocks, ProductStock.class.getClassLoader());
        } else {
            mStocks = null;
        }
        mTotalStock = in.readInt();
        mGeographicalArea = in.readString();
        if (in.readByte() == 1) {
            // Reads the map written by writeParcelableMapForListValues, rebuilding keys as
            // PickingRequest and list items through ProductRequestAccepted.CREATOR.
            mDistributions = ParcelablesUtils.readParcelableMapForListValues(in, PickingRequest.class, ProductRequestAccepted.CREATOR);
        } else {
            mDistributions = null;
        }
        mTotalRequested = in.readInt();
        // Both flags are stored inverted: 0 means true
        mTreated = in.readByte() == 0;
        mKeepRemainder = in.readByte() == 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        if (mLgoId != null) {
            dest.writeByte((byte) 1);
            dest.writeInt(mLgoId);
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeString(mProductCode);
        dest.writeString(mProductName);
        dest.writeSerializable(mBuyingPrice);
        dest.writeSerializable(mDiscount);
        dest.writeSerializable(mReassortPrice);
        if (mStocks != null) {
            dest.writeByte((byte) 1);
            dest.writeList(mStocks);
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeInt(mTotalStock);
        dest.writeString(mGeographicalArea);
        if (mDistributions != null) {
            dest.writeByte((byte) 1);
            ParcelablesUtils.writeParcelableMapForListValues(dest, flags, mDistributions);
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeInt(mTotalRequested);
        // These writes must stay in step with the inverted reads in the constructor. Flipping only
        // one side would swap both flags on every round trip.
        dest.writeByte((byte) (mTreated ? 0 : 1));
        dest.writeByte((byte) (mKeepRemainder ? 0 : 1));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies the stocks, the distribution lists and the PickingRequest keys, so edits on the copy
     * leave the original untouched. Strings, BigDecimals and mLgoId are shared because they are
     * immutable.
     */
    public ProductRequest copy() {
        final ProductRequest newProduct = new ProductRequest();
        newProduct.setId(mId);
        newProduct.setLgoId(mLgoId);
        newProduct.setProductCode(mProductCode);
        newProduct.setProductName(mProductName);
        newProduct.setBuyingPrice(mBuyingPrice);
        newProduct.setDiscount(mDiscount);
        newProduct.setReassortPrice(mReassortPrice);

        final List<ProductStock> productStocks = new ArrayList<>();
        if (mStocks != null) {
            for (ProductStock productStock : mStocks) {
                productStocks.add(productStock.copy());
            }
        }
        newProduct.setStocks(productStocks);

        newProduct.setTotalStock(mTotalStock);
        newProduct.setGeographicalArea(mGeographicalArea);

        final Map<PickingRequest, List<ProductRequestAccepted>> newProductDistributions = new HashMap<>();
        for (Entry<PickingRequest, List<ProductRequestAccepted>> productDistributionSet : mDistributions.entrySet()) {
            final List<ProductRequestAccepted> newProductRequestAccepted = new ArrayList<>();
            for (ProductRequestAccepted productRequestAccepted : productDistributionSet.getValue()) {
                newProductRequestAccepted.add(new ProductRequestAccepted(
                        productRequestAccepted.getId(), productRequestAccepted.getWarehouse(), productRequestAccepted.getGeographicalArea(), productRequestAccepted.getStock(), productRequestAccepted.getAccepted()));
            }
            // The key is copied too, so the new HashMap holds new PickingRequest objects equal to
            // the old ones.
            newProductDistributions.put(productDistributionSet.getKey().copy(), newProductRequestAccepted);
        }
        newProduct.setDistributions(newProductDistributions);

        newProduct.setTotalRequested(mTotalRequested);
        newProduct.setTreated(mTreated);
        newProduct.setKeepRemainder(mKeepRemainder);
        return newProduct;
    }

    /**
     * Substitute this ProductRequest's fields by mSource ones
     *
     * @param mSource object to copy into this one
     */
    public void copy(ProductRequest mSource) {
        this.mId = mSource.getId();
        this.mLgoId = mSource.getLgoId();
        this.mProductCode = mSource.getProductCode();
        this.mProductName = mSource.getProductName();
        this.mBuyingPrice = mSource.getBuyingPrice();
        this.mDiscount = mSource.getDiscount();
        this.mReassortPrice = mSource.getReassortPrice();
        // The stock list and distribution map are assigned by reference, so later changes through
        // either object are seen by both.
        this.mStocks = mSource.getStocks();
        this.mTotalStock = mSource.getTotalStock();
        this.mGeographicalArea = mSource.getGeographicalArea();
        this.mDistributions = mSource.getDistributions();
        this.mTotalRequested = mSource.getTotalRequested();
        this.mTreated = mSource.isTreated();
        this.mKeepRemainder = mSource.isKeepRemainder();
    }

    public static final Creator<ProductRequest> CREATOR = new Creator<ProductRequest>() {
        @Override
        public ProductRequest createFromParcel(Parcel in) {
            return new ProductRequest(in);
        }

        @Override
        public ProductRequest[] newArray(int size) {
            return new ProductRequest[size];
        }
    };

    /**
     * Matches the product code exactly and case-sensitively, unlike Applicant.search, and returns
     * the first match or null, including for a null productCode. Each element's product code must
     * be non-null, since equals is called on it.
     */
    public static ProductRequest search(List<ProductRequest> productRequests, String productCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return productRequests.stream().filter(product -> product.getProductCode().equals(productCode)).findFirst().orElse(null);
        }
        for (ProductRequest product : productRequests) {
            if (product.getProductCode().equals(productCode)) {
                return product;
            }
        }
        return null;
    }

    /**
     * Returns true once any product has a non-null distribution map, even an empty one. An empty
     * list gives false.
     */
    public static boolean isStockManagement(List<ProductRequest> productRequests) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return productRequests.stream().anyMatch(productRequest -> productRequest.getDistributions() != null);
        }
        for (ProductRequest productRequest : productRequests) {
            if (productRequest.getDistributions() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums accepted quantities over every picking request.
     */
    public int getTotalAccepted() {
        return getTotalAccepted(null);
    }

    // A null id counts the accepted quantities of every picking request
    public int getTotalAccepted(Integer pickingRequestId) {
        // Example: with distributions {request 1: [2, 3], request 2: [4]}, a null id gives 9 and
        // id 1 gives 5. An unknown id or a null map gives 0.
        int totalAccepted = 0;
        if (mDistributions != null) {
            for (Entry<PickingRequest, List<ProductRequestAccepted>> distributions : mDistributions.entrySet()) {
                // The Integer is unboxed for the comparison, so ids match by value. Null lists are
                // skipped.
                if (pickingRequestId == null || distributions.getKey().getId() == pickingRequestId) {
                    if (distributions.getValue() != null) {
                        for (ProductRequestAccepted productRequestAccepted : distributions.getValue()) {
                            totalAccepted += productRequestAccepted.getAccepted();
                        }
                    }
                }
            }
        }
        return totalAccepted;
    }
}
