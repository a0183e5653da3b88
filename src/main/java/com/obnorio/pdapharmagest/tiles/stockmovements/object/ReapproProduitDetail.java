/*
 * Holds one product line of a resupply as read from JSON, with French JSON keys mapped onto
 * English field names, and derives data-binding observables from it. The constructor and
 * initObservables seed the picked quantity from the quantity already entered. Increment, decrement
 * and the text-based update all funnel into one private updateQuantities, which recomputes the
 * remaining stock and the sign of picked versus required. setGeographicalArea and initObservables
 * both replace a null area with an empty one, so its label can be read without a null check.
 */
package com.obnorio.pdapharmagest.tiles.stockmovements.object;

import android.text.Editable;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.obnorio.pdapharmagest.entities.json.JsonGeographicalArea;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ReapproProduitDetail extends Model {

    @JsonProperty("qte")
    private int requiredQuantity;
    @JsonProperty("designation")
    private String designation;
    @JsonProperty("codeProduitList")
    private List<String> productCodes;
    @JsonProperty("reapproId")
    private int resupplyId;
    @JsonProperty("ligneReapproId")
    private int resupplyLineId;
    @JsonProperty("depot")
    private String destination;
    @JsonProperty("zoneGeographique")
    private JsonGeographicalArea geographicalArea;
    /**
     * Starting stock from which the picked quantity is subtracted to give realtimeRemainingStock.
     */
    @JsonProperty("qteStockOrigine")
    private int stockOrigin;
    @JsonProperty("produitGeoId")
    private int produitGeoId;
    @JsonProperty("qteDejaSaisie")
    private int previouslySetQuantity;

    /**
     * Only stored and returned here; nothing in this class sets it to true.
     */
    private boolean geographicalAreaChanged;

    /**
     * These observables are derived from the fields above and only change through updateQuantities
     * and the geographical-area setters, not when the quantity fields are set directly.
     */
    private final ObservableInt ongoingPickedQuantity = new ObservableInt();
    private final ObservableInt realtimeRemainingStock = new ObservableInt();
    private final ObservableInt quantitiesDifference = new ObservableInt();
    private final ObservableField<String> geographicalAreaObs = new ObservableField<>();

    public int getRequiredQuantity() {
        return requiredQuantity;
    }

    public String getDesignation() {
        return designation;
    }

    public List<String> getProductCodes() {
        return productCodes;
    }

    public String getDestination() {
        return destination;
    }

    public JsonGeographicalArea getGeographicalArea() {
        return geographicalArea;
    }

    @JsonProperty("designation")
    public void setDesignation(String designation) {
        this.designation = designation;
    }

    @JsonProperty("codeProduitList")
    public void setProductCodes(List<String> productCodes) {
        this.productCodes = productCodes;
    }

    @JsonProperty("depot")
    public void setDestination(String destination) {
        this.destination = destination;
    }

    @JsonProperty("qte")
    public void setRequiredQuantity(int requiredQuantity) {
        this.requiredQuantity = requiredQuantity;
    }

    @JsonProperty("reapproId")
    public void setResupplyId(int resupplyId) {
        this.resupplyId = resupplyId;
    }
    @JsonProperty("ligneReapproId")
    public void setResupplyLineId(int resupplyLineId) {
        this.resupplyLineId = resupplyLineId;
    }
    @JsonProperty("qteStockOrigine")
    public void setStockOrigin(int stockOrigin) {
        this.stockOrigin = stockOrigin;
    }

    // Début du code produit, sans ses 4 derniers chiffres
    public String codeStart() {
        if (CollectionUtils.isEmpty(productCodes))
            return null;
        String code = productCodes.get(0);
        // A code of exactly 4 characters or fewer gives null; for example "12345678" gives "1234"
        // and "1234" gives null.
        return code.length() > 4 ? code.substring(0, code.length() - 4) : null;
    }

    // 4 derniers chiffres du code produit (ou le code entier s'il est plus court)
    public String codeEnd() {
        if (CollectionUtils.isEmpty(productCodes))
            return null;
        String code = productCodes.get(0);
        // For example "12345678" gives "5678" and "123" is returned whole, so codeStart and
        // codeEnd together rebuild codes longer than 4.
        return code.length() > 4 ? code.substring(code.length() - 4) : code;
    }

    public int getStockOrigin() {
        return stockOrigin;
    }

    public int getResupplyLineId() {
        return resupplyLineId;
    }

    public int getResupplyId() {
        return resupplyId;
    }

    /**
     * Keeps geographicalAreaObs in step with the area, so a bound view sees the new label at once.
     */
    public void setGeographicalArea(JsonGeographicalArea geographicalArea) {
        this.geographicalArea = geographicalArea;
        if (geographicalArea == null) {
            this.geographicalArea = new JsonGeographicalArea();
        }
        this.geographicalAreaObs.set(this.geographicalArea.getLabel());
    }

    @JsonProperty("produitGeoId")
    public void setProduitGeoId(int produitGeoId) {
        this.produitGeoId = produitGeoId;
    }

    public int getProduitGeoId() {
        return produitGeoId;
    }

    @JsonProperty("qteDejaSaisie")
    public void setPreviouslySetQuantity(int previouslySetQuantity) {
        this.previouslySetQuantity = previouslySetQuantity;
    }

    public int getPreviouslySetQuantity() {
        return previouslySetQuantity;
    }

    public boolean isGeographicalAreaChanged() {
        return geographicalAreaChanged;
    }

    public void setGeographicalAreaChanged(boolean geographicalAreaChanged) {
        this.geographicalAreaChanged = geographicalAreaChanged;
    }

    /**
     * At construction every quantity field is still zero, so the observables start at 0, 0 and 0;
     * values set later through setters only reach the quantity observables once initObservables is
     * called again.
     */
    public ReapproProduitDetail() {
        initObservables();
    }

    public ObservableInt getOngoingPickedQuantity() {
        return ongoingPickedQuantity;
    }

    public ObservableInt getRealtimeRemainingStock() {
        return realtimeRemainingStock;
    }

    public ObservableInt getQuantitiesDifference() {
        return quantitiesDifference;
    }

    public ObservableField<String> getGeographicalAreaObs() {
        return geographicalAreaObs;
    }

    /**
     * Re-derives every observable from the current fields, starting the picked quantity at
     * previouslySetQuantity; for example, previouslySetQuantity 2, stockOrigin 10 and required
     * quantity 3 give picked 2, remaining 8 and a negative difference.
     */
    public void initObservables() {
        if (getGeographicalArea() == null)
            this.geographicalArea = new JsonGeographicalArea();

        geographicalAreaObs.set(this.geographicalArea.getLabel());
        updateQuantities(this.previouslySetQuantity);
    }

    public void incrementPickedQuantity() {
        updateQuantities(ongoingPickedQuantity.get() + 1);
    }

    public void decrementPickedQuantity() {
        // The guard keeps the picked quantity from dropping below zero through this path.
        if (ongoingPickedQuantity.get() > 0) {
            updateQuantities(ongoingPickedQuantity.get() - 1);
        }
    }

    public void updateQuantities(Editable s) {
        // Prefixing "0" makes empty text parse as 0 and leaves other digits unchanged, so "12"
        // becomes "012" and then 12; non-numeric text or a value beyond int range makes parseInt
        // throw NumberFormatException.
        int quantity = Integer.parseInt("0".concat(s.toString()));
        updateQuantities(quantity);
    }

    private void updateQuantities(int quantity) {
        if (ongoingPickedQuantity.get() != quantity) {
            ongoingPickedQuantity.set(quantity);
        }
        // Clamped at zero, so with stockOrigin 5, picking 3 shows 2 and picking 7 shows 0.
        realtimeRemainingStock.set(Math.max(0, stockOrigin - quantity));
        // Negative while under the required quantity, zero when equal and positive when over; with
        // 4 required, picking 3 gives a negative value.
        quantitiesDifference.set(Integer.compare(quantity, requiredQuantity));
    }

    /**
     * Same comparison as quantitiesDifference, but computed on demand from the current picked
     * value.
     */
    public int comparePickedQuantityToRequiredQuantity() {
        return Integer.compare(ongoingPickedQuantity.get(), requiredQuantity);
    }
}
