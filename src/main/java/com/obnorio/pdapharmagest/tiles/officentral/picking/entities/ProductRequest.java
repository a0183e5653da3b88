/*
 * Holds one product being picked: its codes, name, prices, per-warehouse stock and how the
 * requested quantity is split among picking requests and warehouses. Equality and hashing rest on
 * the product code alone, while Lombok generates the remaining accessors. The distribution map,
 * keyed by PickingRequest in id order, feeds the accepted totals. Static helpers find a request in
 * a list by id or by any of its codes. The object is written to an Android Parcel in a fixed field
 * order and can be deep-copied into a new object or shallow-copied into this one.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.entities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonCodeList;
import com.obnorio.pdapharmagest.utils.ParcelablesUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.collections4.CollectionUtils;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Two requests with the same mProductCode are equal even if every other field differs, so set and
 * map lookups match on that code only.
 */
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@NoArgsConstructor
public class ProductRequest implements Parcelable {

    private int mId;
    private Integer mLgoId;

    @EqualsAndHashCode.Include
    private String mProductCode;
    private List<JsonCodeList> mProductCodes;
    private String mProductName;

    private BigDecimal mBuyingPrice;
    private BigDecimal mDiscount;
    private BigDecimal mReassortPrice;

    private List<ProductStock> mStocks;
    private int mTotalStock;

    @SuppressLint("NewApi")
    public ProductStock getStock(String warehouse) {
        if (mStocks != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return mStocks.stream().filter(s -> s.getWarehouse().equals(warehouse)).findFirst().orElse(null);
            } else {
                for (ProductStock stock : mStocks) {
                    if (stock.getWarehouse().equals(warehouse)) {
                        return stock;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Maps each picking request to the acceptances made for it, one per warehouse line. A null
     * list is skipped by every total, so it counts as zero accepted.
     */
    private TreeMap<PickingRequest, List<ProductRequestAccepted>> mDistributions;
    private int mTotalRequested;

    private boolean mTreated;
    private boolean mKeepRemainder;

    /**
     * Must mirror writeToParcel step for step. The nullable mLgoId, mStocks and mDistributions
     * each sit behind a presence byte, and the distributions are rebuilt through ParcelablesUtils
     * as a TreeMap.
     */
    protected ProductRequest(Parcel in) {
        mId = in.readInt();
        if (in.readByte() == 1) {
            mLgoId = in.readInt();
        } else {
            mLgoId = null;
        }
        mProductCode = in.readString();
        mProductCodes = new ArrayList<>();
        in.readTypedList(mProductCodes, JsonCodeList.CREATOR);
        mProductName = in.readString();
        mBuyingPrice = (BigDecimal) in.readSerializable();
        mDiscount = (BigDecimal) in.readSerializable();
        mReassortPrice = (BigDecimal) in.readSerializable();
        if (in.readByte() == 1) {
            mStocks = new ArrayList<>();
            in.readList(mStocks, ProductStock.class.getClassLoader());
        } else {
            mStocks = null;
        }
        mTotalStock = in.readInt();
        if (in.readByte() == 1) {
            mDistributions = (TreeMap<PickingRequest, List<ProductRequestAccepted>>) ParcelablesUtils.readParcelableMapForListValues(in, PickingRequest.class, ProductRequestAccepted.CREATOR, TreeMap.class);
        } else {
            mDistributions = null;
        }
        mTotalRequested = in.readInt();
        // The two flags are read back inverted to match how they were written, so a stored 0
        // becomes true.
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
        dest.writeTypedList(mProductCodes);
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
        if (mDistributions != null) {
            dest.writeByte((byte) 1);
            ParcelablesUtils.writeParcelableMapForListValues(dest, flags, mDistributions);
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeInt(mTotalRequested);
        // These two flags are stored inverted: 0 means true
        dest.writeByte((byte) (mTreated ? 0 : 1));
        dest.writeByte((byte) (mKeepRemainder ? 0 : 1));
    }

    /**
     * Builds a new request in which stocks, distribution keys and acceptance lists are fresh
     * objects, so editing the copy's distribution leaves this one unchanged. The product codes
     * list and the BigDecimal prices are the same references as in the original. A null stock list
     * becomes an empty list in the copy.
     */
    public ProductRequest copy() {
        ProductRequest productRequest = new ProductRequest();
        productRequest.setId(mId);
        productRequest.setLgoId(mLgoId);
        productRequest.setProductCode(mProductCode);
        productRequest.setProductCodes(mProductCodes);
        productRequest.setProductName(mProductName);
        productRequest.setBuyingPrice(mBuyingPrice);
        productRequest.setDiscount(mDiscount);
        productRequest.setReassortPrice(mReassortPrice);
        List<ProductStock> copiedStocks = new ArrayList<>();
        if (mStocks != null) {
            for (ProductStock stock : mStocks) {
                copiedStocks.add(stock.copy());
            }
        }
        productRequest.setStocks(copiedStocks);
        productRequest.setTotalStock(mTotalStock);
        TreeMap<PickingRequest, List<ProductRequestAccepted>> copiedDistributions = new TreeMap<>();
        for (Map.Entry<PickingRequest, List<ProductRequestAccepted>> entry : mDistributions.entrySet()) {
            List<ProductRequestAccepted> copiedAcceptances;
            if (entry.getValue() != null) {
                copiedAcceptances = new ArrayList<>();
                for (ProductRequestAccepted acceptance : entry.getValue()) {
                    // Each acceptance is rebuilt from its id, warehouse, geographical area, stock
                    // and accepted quantity.
                    copiedAcceptances.add(new ProductRequestAccepted(
                            acceptance.getId(),
                            acceptance.getWarehouse(),
                            acceptance.getGeographicalArea(),
                            acceptance.getStock(),
                            acceptance.getAccepted()));
                }
            } else {
                copiedAcceptances = null;
            }
            // Keys are copied too, and the TreeMap reorders them by id, which gives the same order
            // as the source.
            copiedDistributions.put(entry.getKey().copy(), copiedAcceptances);
        }
        productRequest.setDistributions(copiedDistributions);
        productRequest.setTotalRequested(mTotalRequested);
        productRequest.setTreated(mTreated);
        productRequest.setKeepRemainder(mKeepRemainder);
        return productRequest;
    }

    /**
     * Overwrites this request with the other's field values; the lists and the distribution map
     * become the same objects as the source's, so later edits to either are visible in both.
     */
    public void copy(ProductRequest productRequest) {
        mId = productRequest.getId();
        mLgoId = productRequest.getLgoId();
        mProductCode = productRequest.getProductCode();
        mProductCodes = productRequest.getProductCodes();
        mProductName = productRequest.getProductName();
        mBuyingPrice = productRequest.getBuyingPrice();
        mDiscount = productRequest.getDiscount();
        mReassortPrice = productRequest.getReassortPrice();
        mStocks = productRequest.getStocks();
        mTotalStock = productRequest.getTotalStock();
        mDistributions = productRequest.getDistributions();
        mTotalRequested = productRequest.getTotalRequested();
        mTreated = productRequest.isTreated();
        mKeepRemainder = productRequest.isKeepRemainder();
    }

    /**
     * The cast picks the Integer overload, because a bare null would match both it and the String
     * one. A null picking id sums acceptances across all pickings.
     */
    public int getTotalAccepted() {
        return getTotalAccepted((Integer) null);
    }

    /**
     * Sums accepted quantities for one warehouse across all pickings. Example: picking 7 has W1
     * accepting 2 and W2 accepting 3, and picking 9 has W1 accepting 4; for W1 the result is 2 + 4
     * = 6. A null map yields 0.
     */
    public int getTotalAccepted(String warehouse) {
        int totalAccepted = 0;

        if (mDistributions != null) {
            for (Map.Entry<PickingRequest, List<ProductRequestAccepted>> entry : mDistributions.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                for (ProductRequestAccepted distribution : entry.getValue()) {
                    if (distribution.getWarehouse().equals(warehouse)) {
                        totalAccepted += distribution.getAccepted();
                    }
                }
            }
        }

        return totalAccepted;
    }

    /**
     * Sums accepted quantities for one picking id, or for all pickings when the id is null. In the
     * example above, picking 7 gives 2 + 3 = 5, and null gives 9.
     */
    public int getTotalAccepted(Integer pickingId) {
        int totalAccepted = 0;

        if (mDistributions != null) {
            for (Map.Entry<PickingRequest, List<ProductRequestAccepted>> entry : mDistributions.entrySet()) {
                if (pickingId == null || entry.getKey().getId() == pickingId) {
                    if (entry.getValue() != null) {
                        for (ProductRequestAccepted accepted : entry.getValue()) {
                            totalAccepted += accepted.getAccepted();
                        }
                    }
                }
            }
        }

        return totalAccepted;
    }

    /**
     * Returns the request at the position found by id, or null when there is none.
     */
    public static ProductRequest search(List<ProductRequest> requests, int productId) {
        int searchedPosition = searchPosition(requests, productId);
        return (searchedPosition != -1) ? requests.get(searchedPosition) : null;
    }

    public static ProductRequest search(List<ProductRequest> requests, String productCode) {
        int searchedPosition = searchPosition(requests, productCode);
        return (searchedPosition != -1) ? requests.get(searchedPosition) : null;
    }

    /**
     * Linear scan that stops at the first request whose id matches. A null or empty list, or no
     * match, returns -1.
     */
    public static int searchPosition(List<ProductRequest> requests, int productId) {
        int searchedPosition = -1;
        if (! CollectionUtils.isEmpty(requests)) {
            for (int i = 0; i < requests.size() && searchedPosition == -1; i ++) {
                if (requests.get(i).getId() == productId) {
                    searchedPosition = i;
                }
            }
        }
        return searchedPosition;
    }

    /**
     * When a request has a codes list, only those codes are checked against the argument and
     * mProductCode is ignored. Without a list, it falls back to comparing mProductCode. The break
     * ends the inner loop, and the outer loop condition stops at the first match.
     */
    public static int searchPosition(List<ProductRequest> requests, String productCode) {
        int searchedPosition = -1;
        if (! CollectionUtils.isEmpty(requests)) {
            for (int i = 0; i < requests.size() && searchedPosition == -1; i ++) {
                if (requests.get(i).getProductCodes() != null) {
                    for (JsonCodeList code : requests.get(i).getProductCodes()) {
                        if (code.getCode().equals(productCode)) {
                            searchedPosition = i;
                            break;
                        }
                    }
                } else if (requests.get(i).getProductCode().equals(productCode)) {
                    searchedPosition = i;
                }
            }
        }
        return searchedPosition;
    }

    @Override
    public int describeContents() {
        return 0;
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
}
