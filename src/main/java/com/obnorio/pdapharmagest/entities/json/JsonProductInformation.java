/*
 * Holds one product's details as received in JSON, mapping the French property names onto the
 * fields below through Jackson, and lets an instance pass between Android components as a Parcel.
 * Jackson builds it with the no-argument constructor and Lombok-generated setters, ignoring
 * properties it does not recognise. writeToParcel and the Parcel constructor form a pair that must
 * write and read values in exactly the same sequence. Android rebuilds instances through CREATOR.
 * Nested capacity, stock, unit-price and IMS price objects are handled by their own Parcelable
 * code.
 */
package com.obnorio.pdapharmagest.entities.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obnorio.pdapharmagest.utils.json.MultiDateDeserializer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Lombok supplies getters, setters, equals, hashCode and toString; the generated no-argument
 * constructor is the one Jackson uses, separate from the Parcel constructor further down.
 */
@Data
@ToString
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonProductInformation implements Parcelable {
    @JsonProperty("id")
    private int id;
    @JsonProperty("code")
    private String productCode;
    @JsonProperty("designation")
    private String productName;
    @JsonProperty("prixTTC")
    private BigDecimal publicPrice;
    @JsonProperty("ecopart")
    private BigDecimal ecoPart;
    @JsonProperty("tva")
    private BigDecimal VAT;
    /**
     * Read from a date-only string in year/month/day form; when the property is absent the field
     * stays null, which writeToParcel turns into 0.
     */
    @JsonProperty("dateDernierInventaire")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy/MM/dd")
    private Date lastInventory;
    @JsonProperty("prixUnitaireTTC")
    private BigDecimal unitPriceWithTaxes;
    @JsonProperty("contenance")
    private JsonProductCapacity capacity;
    @JsonProperty("dateDerniereVente")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy/MM/dd")
    private Date lastSale;
    @JsonProperty("stock")
    private JsonProductStock stocks;
    @JsonProperty("promotions")
    private List<Object> promotions;
    /**
     * Unlike the other date fields, this one is parsed by MultiDateDeserializer instead of
     * Jackson's default date handling.
     */
    @JsonProperty("dateMaj")
    @JsonDeserialize(using = MultiDateDeserializer.class)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy/MM/dd HH:mm:ss")
    private Date updateDate;
    @JsonProperty("prixParUnite")
    private JsonProductUnitPrice unitPrice;
    /**
     * Primitive booleans stay false when the property is missing from the JSON, so absent and
     * false cannot be told apart.
     */
    @JsonProperty("horsHono")
    private boolean excludingHonorary;
    @JsonProperty("affichageHonoraireDistinctBornePrix")
    private boolean displayHonorary;
    @JsonProperty("prixAvecHonoraire")
    private BigDecimal priceWithHonorary;
    @JsonProperty("montantHonoraire")
    private BigDecimal honoraryPrice;
    @JsonProperty("idTypeModeleElec")
    private String tagTypeId;
    @JsonProperty("nomTypeModeleElec")
    private String tagType;
    @JsonProperty("libelleFacing1")
    private String facingLabel1;
    @JsonProperty("libelleFacing2")
    private String facingLabel2;
    @JsonProperty("panierEtiquettesFacing")
    private String facingBasketTag;
    @JsonProperty("listePrixIms")
    private List<JsonIMSPrice> imsPrices;
    @JsonProperty("etatCommercial")
    private String state;
    @JsonProperty("tauxDePriseEnCharge")
    private BigDecimal rate;
    @JsonProperty("tarifDeRemboursement")
    private BigDecimal refundPrice;
    @JsonProperty("nomFabricant")
    private String manufacturer;
    @JsonProperty("codesLpp")
    private List<String> lpps;
    @JsonProperty("designation2")
    private String designation2;
    @JsonProperty("fidelite")
    private String fidelity;
    /**
     * Kept as a nullable Integer, so the parcel code writes a presence byte before the value.
     */
    @JsonProperty("typeModeleId")
    private Integer modelTypeId;
    @JsonProperty("typeModeleNom")
    private String modelTypeName;
    @JsonProperty("urlPhotoOffimedia")
    private String offimediaPictureUrl;
    /**
     * Nullable like modelTypeId and parcelled the same way, with a presence byte first.
     */
    @JsonProperty("nbDus")
    private Integer due;
    @JsonProperty("codeClassificationBcb")
    private String bcbCode;
    @JsonProperty("codePrestation")
    private String prestation;
    @JsonProperty("interessement")
    private boolean interest;
    @JsonProperty("dateCreation")
    @JsonFormat(pattern = "yyyy/MM/dd", shape = JsonFormat.Shape.STRING)
    private Date createDate;
    @JsonProperty("peremptionCourte")
    private boolean shortPeremtion;
    @JsonProperty("gestionStock")
    private boolean stockManagement;
    @JsonProperty("coefficientMultiplicateur")
    private BigDecimal coefficient;
    @JsonProperty("dernierPrixAchat")
    private BigDecimal lastPurchasePrise;
    @JsonProperty("prixAchatMoyenPondere")
    private BigDecimal weightPurchasePrice;
    /**
     * Primitive int, so a missing property reads as 0.
     */
    @JsonProperty("qteProduitEnAttenteLivraison")
    private int orderWaiting;
    @JsonProperty("dateDerniereCommande")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy/MM/dd HH:mm:ss")
    private Date lastOrder;
    @JsonProperty("dateProchaineLivraison")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy/MM/dd HH:mm:ss")
    private Date nextDelivery;
    @JsonProperty("commentaireWms")
    private String commentaireWms;

    //region Parcelable
    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of these writes is the parcel layout: each one must match a read at the same
        // position in the Parcel constructor, so a new field has to be added to both at the same
        // place.
        parcel.writeInt(id);
        parcel.writeString(productCode);
        parcel.writeString(productName);
        // BigDecimal has no dedicated Parcel method, so it goes through Java serialization.
        parcel.writeSerializable(publicPrice);
        parcel.writeSerializable(ecoPart);
        parcel.writeSerializable(VAT);
        // A null date is stored as 0; the constructor maps 0 back to null.
        parcel.writeLong(lastInventory != null ? lastInventory.getTime() : 0);
        parcel.writeSerializable(unitPriceWithTaxes);
        // The flags received here are handed on to the nested Parcelable.
        parcel.writeParcelable(capacity, i);
        parcel.writeLong(lastSale != null ? lastSale.getTime() : 0);
        parcel.writeParcelable(stocks, i);
        parcel.writeLong(updateDate != null ? updateDate.getTime() : 0);
        parcel.writeParcelable(unitPrice, i);
        // Booleans are stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        parcel.writeByte((byte) (excludingHonorary ? 1 : 0));
        parcel.writeByte((byte) (displayHonorary ? 1 : 0));
        parcel.writeSerializable(priceWithHonorary);
        parcel.writeSerializable(honoraryPrice);
        parcel.writeString(tagTypeId);
        parcel.writeString(tagType);
        parcel.writeString(facingLabel1);
        parcel.writeString(facingLabel2);
        parcel.writeString(facingBasketTag);
        // Read back with JsonIMSPrice.CREATOR, so each element must be a JsonIMSPrice.
        parcel.writeTypedList(imsPrices);
        parcel.writeString(state);
        parcel.writeSerializable(rate);
        parcel.writeSerializable(refundPrice);
        parcel.writeString(manufacturer);
        parcel.writeStringList(lpps);
        parcel.writeString(designation2);
        parcel.writeString(fidelity);
        // A null value writes only a 0 byte, while a value such as 7 writes a 1 byte and then 7;
        // the reader checks the byte before deciding whether to read an int.
        if (modelTypeId == null) {
            parcel.writeByte((byte) 0);
        } else{
            parcel.writeByte((byte) 1);
            parcel.writeInt(modelTypeId);
        }
        parcel.writeString(modelTypeName);
        parcel.writeString(offimediaPictureUrl);
        if (due == null) {
            parcel.writeByte((byte) 0);
        } else{
            parcel.writeByte((byte) 1);
            parcel.writeInt(due);
        }
        parcel.writeString(bcbCode);
        parcel.writeString(prestation);
        parcel.writeByte((byte) (interest ? 1 : 0));
        parcel.writeLong(createDate != null ? createDate.getTime() : 0);
        parcel.writeByte((byte) (shortPeremtion ? 1 : 0));
        parcel.writeByte((byte) (stockManagement ? 1 : 0));
        parcel.writeSerializable(coefficient);
        parcel.writeSerializable(weightPurchasePrice);
        parcel.writeInt(orderWaiting);
        parcel.writeLong(lastOrder != null ? lastOrder.getTime() : 0);
        parcel.writeLong(nextDelivery != null ? nextDelivery.getTime() : 0);
        parcel.writeString(commentaireWms);
    }

    /**
     * Called only through CREATOR; it consumes the parcel in the same sequence writeToParcel
     * produced it, and any mismatch shifts every later read.
     */
    protected JsonProductInformation(Parcel in) {
        id = in.readInt();
        productCode = in.readString();
        productName = in.readString();
        publicPrice = (BigDecimal) in.readSerializable();
        ecoPart = (BigDecimal)in.readSerializable();
        VAT = (BigDecimal) in.readSerializable();
        long lastInventoryTime = in.readLong();
        // A stored 0 means no date, so a date exactly at the epoch would also come back as null.
        lastInventory = (lastInventoryTime == 0 ? null : new Date(lastInventoryTime));
        unitPriceWithTaxes = (BigDecimal) in.readSerializable();
        // The nested type's class loader is passed so the Parcel can locate its CREATOR.
        capacity = in.readParcelable(JsonProductCapacity.class.getClassLoader());
        long lastSaleTime = in.readLong();
        lastSale = (lastSaleTime == 0 ? null : new Date(lastSaleTime));
        stocks = in.readParcelable(JsonProductStock.class.getClassLoader());
        long updateTime = in.readLong();
        updateDate = (updateTime == 0 ? null : new Date(updateTime));
        unitPrice = in.readParcelable(JsonProductUnitPrice.class.getClassLoader());
        excludingHonorary = in.readByte() != 0;
        displayHonorary = in.readByte() != 0;
        priceWithHonorary = (BigDecimal) in.readSerializable();
        honoraryPrice = (BigDecimal) in.readSerializable();
        tagTypeId = in.readString();
        tagType = in.readString();
        facingLabel1 = in.readString();
        facingLabel2 = in.readString();
        facingBasketTag = in.readString();
        // readTypedList fills an existing list instead of returning one, so the list must be
        // created first.
        imsPrices = new ArrayList<>();
        in.readTypedList(imsPrices, JsonIMSPrice.CREATOR);
        state = in.readString();
        rate = (BigDecimal) in.readSerializable();
        refundPrice = (BigDecimal) in.readSerializable();
        manufacturer = in.readString();
        // Counterpart of writeStringList; it builds a fresh list from the stored strings.
        lpps = in.createStringArrayList();
        designation2 = in.readString();
        fidelity = in.readString();
        // The presence byte is read first, and the int is read only when that byte is non-zero,
        // matching the write side.
        modelTypeId = in.readByte() == 0 ? null : in.readInt();
        modelTypeName = in.readString();
        offimediaPictureUrl = in.readString();
        due = in.readByte() == 0 ? null : in.readInt();
        bcbCode = in.readString();
        prestation = in.readString();
        interest = in.readByte() != 0;
        // Same 0-means-null convention as the other dates.
        long createTime = in.readLong();
        createDate = (createTime == 0 ? null : new Date(createTime));
        shortPeremtion = in.readByte() != 0;
        stockManagement = in.readByte() != 0;
        coefficient = (BigDecimal) in.readSerializable();
        weightPurchasePrice = (BigDecimal) in.readSerializable();
        orderWaiting = in.readInt();
        long lastOrderTime = in.readLong();
        lastOrder = (lastOrderTime == 0 ? null : new Date(lastOrderTime));
        long nextDeliveryTime = in.readLong();
        nextDelivery = (nextDeliveryTime == 0 ? null : new Date(nextDeliveryTime));
        // Last read, matching the last write; anything appended to writeToParcel must be read
        // after this.
        commentaireWms = in.readString();
    }

    /**
     * Android uses this factory to recreate instances from a Parcel and to allocate arrays of
     * them.
     */
    public static final Creator<JsonProductInformation> CREATOR = new Creator<JsonProductInformation>() {
        @Override
        public JsonProductInformation createFromParcel(Parcel in) {
            return new JsonProductInformation(in);
        }

        @Override
        public JsonProductInformation[] newArray(int size) {
            // The returned array holds only nulls; Android fills its slots afterwards.
            return new JsonProductInformation[size];
        }
    };
    //endregion
}
