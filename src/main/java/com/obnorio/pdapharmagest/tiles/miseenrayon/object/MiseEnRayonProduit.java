/*
 * Holds one product queued for shelving, filled either from server JSON through the @JsonProperty
 * mappings or by from() out of product information. Two quantities coexist: quantity mirrors the
 * server value, while quantityObservable is the counter bound to the view, changed by increment
 * and decrement and excluded from JSON by @JsonIgnore. setProductCode keeps splittedCode in step
 * with the code, and codeStart and codeEnd read its halves. injectDataIntoMiseEnRayonProduit
 * merges a server reply into this instance, and the date helpers derive the earliest tag creation
 * time.
 */
package com.obnorio.pdapharmagest.tiles.miseenrayon.object;

import android.util.Pair;

import androidx.databinding.ObservableInt;

import com.activeandroid.Model;
import com.activeandroid.util.NaturalOrderComparator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.tag.object.Tag;
import com.obnorio.pdapharmagest.utils.StaticFunctions;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

public class MiseEnRayonProduit extends Model {
    @JsonProperty("idMiseEnRayon")
    private int idMiseEnRayon;
    @JsonProperty("quantite")
    private int quantity;
    private long dateReapproEpoch;
    @JsonProperty("idProduit")
    private int productId;
    @JsonProperty("codeProduit")
    private String productCode;
    /**
     * Starts as a pair of nulls so codeStart and codeEnd return null, rather than throwing, before
     * any code is set.
     */
    private Pair<String, String> splittedCode = new Pair<>(null, null);
    @JsonProperty("designation")
    private String productName;
    private int stock;
    private String zoneGeo;
    private int idOperateur;
    private int operateurPickerId;
    private long dateCreationEpoch;

    private List<Tag> tags;

    @JsonIgnore
    private final ObservableInt quantityObservable = new ObservableInt();

    public void setDateCreationEpoch(long dateCreationEpoch) {
        this.dateCreationEpoch = dateCreationEpoch;
    }

    public void setDateReapproEpoch(long dateReapproEpoch) {
        this.dateReapproEpoch = dateReapproEpoch;
    }

    @JsonProperty("idMiseEnRayon")
    public void setIdMiseEnRayon(int idMiseEnRayon) {
        this.idMiseEnRayon = idMiseEnRayon;
    }

    public void setIdOperateur(int idOperateur) {
        this.idOperateur = idOperateur;
    }

    public void setOperateurPickerId(int operateurPickerId) {
        this.operateurPickerId = operateurPickerId;
    }

    @JsonProperty("idProduit")
    public void setProductId(int productId) {
        this.productId = productId;
    }

    @JsonProperty("designation")
    public void setProductName(String productName) {
        this.productName = productName;
    }

    @JsonProperty("quantite")
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Replaces the pair without touching productCode.
     */
    public void setSplittedCode(Pair<String, String> splittedCode) {
        this.splittedCode = splittedCode;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setZoneGeo(String zoneGeo) {
        this.zoneGeo = zoneGeo;
    }

    public int getProductId() {
        return productId;
    }

    public int getIdMiseEnRayon() {
        return idMiseEnRayon;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getZoneGeo() {
        return zoneGeo;
    }

    public int getStock() {
        return stock;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getDateReapproEpoch() {
        return dateReapproEpoch;
    }

    public int getIdOperateur() {
        return idOperateur;
    }

    public int getOperateurPickerId() {
        return operateurPickerId;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public long getDateCreationEpoch() {
        return dateCreationEpoch;
    }

    public Pair<String, String> getSplittedCode() {
        return splittedCode;
    }

    public ObservableInt getQuantityObservable() {
        return quantityObservable;
    }

    /**
     * Setting the code also recomputes splittedCode through StaticFunctions.splitCode.
     */
    public void setProductCode(String productCode) {
        this.productCode = productCode;
        this.splittedCode = StaticFunctions.splitCode(productCode);
    }

    public String codeStart() {
        return splittedCode.first;
    }

    public String codeEnd() {
        return splittedCode.second;
    }

    public void setQuantityObservable(int quantity) {
        this.quantityObservable.set(quantity);
    }

    public void incrementQuantity() {
        this.quantityObservable.set(quantityObservable.get() + 1);
    }

    /**
     * Floors at zero: decrementing from 0 leaves 0, so this method never drives the counter
     * negative.
     */
    public void decrementQuantity() {
        if (quantityObservable.get() > 0)
            this.quantityObservable.set(quantityObservable.get() - 1);
    }

    /**
     * Copies id, code (and with it splittedCode), name and total stock, then takes the label of
     * the first geographical stock that has an area. Entries without an area are skipped, so
     * zoneGeo stays null if none has one or if stocks is null. idMiseEnRayon and quantity keep
     * their default of 0.
     */
    public static MiseEnRayonProduit from(JsonProductInformation jsonProductInformation) {
        var produit = new MiseEnRayonProduit();
        produit.setProductId(jsonProductInformation.getId());
        produit.setProductCode(jsonProductInformation.getProductCode());
        produit.setProductName(jsonProductInformation.getProductName());
        var stocks = jsonProductInformation.getStocks();

        if (stocks != null) {
            produit.setStock(stocks.getTotalInStock());
            if (CollectionUtils.isNotEmpty(stocks.getGeographicalStocks())) {
                for (var stock : stocks.getGeographicalStocks()) {
                    if (stock.getGeographicalArea() != null) {
                        produit.setZoneGeo(stock.getGeographicalArea().getLabel());
                        break;
                    }
                }
            }
        }

        // The observable quantity shown by the view starts at 1;
        // the quantity field itself is left unchanged here
        produit.incrementQuantity();

        return produit;
    }

    /**
     * Returns this for chaining. A 204 No Content reply leaves the object unchanged. Otherwise the
     * body is parsed as a MiseEnRayonProduit, and its quantity is copied into both quantity and
     * quantityObservable, along with idMiseEnRayon; name, code and stock are kept. Parse failures
     * propagate as JsonProcessingException.
     */
    public MiseEnRayonProduit injectDataIntoMiseEnRayonProduit(Result result) throws JsonProcessingException {
        if(result.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT) {
            // no added product
            return this;
        }

        var miseEnRayonProduitUpdated = result.readJsonAs(MiseEnRayonProduit.class);
        setQuantity(miseEnRayonProduitUpdated.getQuantity());
        setQuantityObservable(miseEnRayonProduitUpdated.getQuantity());
        setIdMiseEnRayon(miseEnRayonProduitUpdated.getIdMiseEnRayon());

        return this;
    }

    /**
     * Smallest tag creation time as ordered by NaturalOrderComparator, or 0 when the list is
     * empty; tags must be non-null here.
     */
    public long getEpochDateTime() {
        return tags.stream().map(Tag::getDateCreation).min(new NaturalOrderComparator()).orElse(0L);
    }

    public String getShortDateTime() {
        // Formats the same earliest tag time as day/month/two-digit year and hour:minute in the
        // device locale. With no tags it formats epoch 0 in the device time zone.
        var format = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault());
        var date = new Date(tags.stream().map(Tag::getDateCreation).min(new NaturalOrderComparator()).orElse(0L));
        return format.format(date);
    }


}
