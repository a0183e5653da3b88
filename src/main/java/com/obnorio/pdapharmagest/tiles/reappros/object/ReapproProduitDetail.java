/*
 * Holds one product line of a resupply as read from JSON, and keeps three data-binding observables
 * (picked quantity, remaining stock, comparison with the required quantity) in step with it. Every
 * quantity change goes through the private updateQuantities(int), which writes the picked quantity
 * and recomputes the other two from stockOrigin and requiredQuantity. The constructor calls
 * initObservables while every quantity is still 0, so initObservables must be called again once
 * the JSON values are set for the observables to reflect them. The geographical area is never left
 * null, so its label observable can always be refreshed.
 */
package com.obnorio.pdapharmagest.tiles.reappros.object;

import android.text.Editable;
import android.util.Pair;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.obnorio.pdapharmagest.entities.json.JsonGeographicalArea;
import com.obnorio.pdapharmagest.utils.StaticFunctions;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ReapproProduitDetail extends Model {

    @JsonProperty("codeProduitList")
    private List<String> productCodes;
    @JsonProperty("designation")
    private String designation;
    @JsonProperty("depot")
    private String destination;
    @JsonProperty("qte")
    private int requiredQuantity;
    @JsonProperty("qteStockOrigine")
    private int stockOrigin;
    @JsonProperty("ligneReapproId")
    private int resupplyLineId;
    @JsonProperty("reapproId")
    private int resupplyId;
    @JsonProperty("produitGeoId")
    private int produitGeoId;
    @JsonProperty("qteDejaSaisie")
    private int previouslySetQuantity;
    @JsonProperty("zoneGeographique")
    private JsonGeographicalArea geographicalArea;
    /**
     * Has no JSON property and is changed only through setGeographicalAreaChanged.
     */
    private boolean geographicalAreaChanged;

    /**
     * Starts as a pair of nulls so codeStart and codeEnd return null rather than failing before
     * any code has been set.
     */
    private Pair<String, String> splittedCode;

    // quantité courante saisie (lors du parcours de la liste)
    private final ObservableInt ongoingPickedQuantity;
    // quantité en stock temps réel
    private final ObservableInt realtimeRemainingStock;
    // -1 si pas assez de quantité, 0 si la quantité est ok, 1 si on a trop de quantité
    private final ObservableInt quantitiesDifference;

    /**
     * Mirrors the label of geographicalArea; setGeographicalArea and initObservables both refresh
     * it.
     */
    private final ObservableField<String> geographicalAreaObs;

    public ReapproProduitDetail() {
        splittedCode = new Pair<>(null, null);
        ongoingPickedQuantity = new ObservableInt();
        realtimeRemainingStock = new ObservableInt();
        quantitiesDifference = new ObservableInt();
        geographicalAreaObs = new ObservableField<>();
        initObservables();
    }

    /**
     * Replaces a null area with an empty one, then seeds the picked quantity from
     * previouslySetQuantity; e.g. stockOrigin 10, required 4 and previously set 6 give remaining
     * stock 4 and a difference of 1.
     */
    public void initObservables() {
        if (getGeographicalArea() == null) {
            geographicalArea = new JsonGeographicalArea();
        }
        geographicalAreaObs.set(geographicalArea.getLabel());
        updateQuantities(previouslySetQuantity);
    }

    public void setProductCodes(List<String> productCodes) {
        this.productCodes = productCodes;
        // Only the first code is split; a null or empty list sends null to splitCode.
        splittedCode = StaticFunctions.splitCode(CollectionUtils.isEmpty(productCodes) ? null : this.productCodes.get(0));
    }

    @JsonProperty("designation")
    public void setDesignation(String designation) {
        this.designation = designation;
    }

    @JsonProperty("depot")
    public void setDestination(String destination) {
        this.destination = destination;
    }

    @JsonProperty("qte")
    public void setRequiredQuantity(int requiredQuantity) {
        this.requiredQuantity = requiredQuantity;
    }

    public void setGeographicalArea(JsonGeographicalArea geographicalArea) {
        this.geographicalArea = geographicalArea;
        // A null area is swapped for an empty JsonGeographicalArea so that getLabel below can be
        // called on it.
        if (geographicalArea == null) {
            this.geographicalArea = new JsonGeographicalArea();
        }
        geographicalAreaObs.set(this.geographicalArea.getLabel());
    }

    @JsonProperty("qteStockOrigine")
    public void setStockOrigin(int stockOrigin) {
        this.stockOrigin = stockOrigin;
    }

    @JsonProperty("ligneReapproId")
    public void setResupplyLineId(int resupplyLineId) {
        this.resupplyLineId = resupplyLineId;
    }

    public void setSplittedCode(Pair<String, String> splittedCode) {
        this.splittedCode = splittedCode;
    }

    public void setGeographicalAreaChanged(boolean geographicalAreaChanged) {
        this.geographicalAreaChanged = geographicalAreaChanged;
    }

    @JsonProperty("qteDejaSaisie")
    public void setPreviouslySetQuantity(int previouslySetQuantity) {
        this.previouslySetQuantity = previouslySetQuantity;
    }

    @JsonProperty("produitGeoId")
    public void setProduitGeoId(int produitGeoId) {
        this.produitGeoId = produitGeoId;
    }

    @JsonProperty("reapproId")
    public void setResupplyId(int resupplyId) {
        this.resupplyId = resupplyId;
    }

    public int getPreviouslySetQuantity() {
        return previouslySetQuantity;
    }
    
    public int getRequiredQuantity() {
        return requiredQuantity;
    }

    public int getStockOrigin() {
        return stockOrigin;
    }

    public int getResupplyLineId() {
        return resupplyLineId;
    }

    public List<String> getProductCodes() {
        return productCodes;
    }

    public Pair<String, String> getSplittedCode() {
        return splittedCode;
    }

    public String codeStart() {
        return splittedCode.first;
    }

    public String codeEnd() {
        return splittedCode.second;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDestination() {
        return destination;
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

    public JsonGeographicalArea getGeographicalArea() {
        return geographicalArea;
    }

    public boolean isGeographicalAreaChanged() {
        return geographicalAreaChanged;
    }

    public int getProduitGeoId() {
        return produitGeoId;
    }

    public int getResupplyId() {
        return resupplyId;
    }

    public void incrementPickedQuantity() {
        // No upper bound here: picking beyond stockOrigin leaves the remaining stock at 0 and the
        // difference at 1.
        updateQuantities(ongoingPickedQuantity.get() + 1);
    }

    public void decrementPickedQuantity() {
        // Stops at 0, so this path never makes the picked quantity negative.
        if (ongoingPickedQuantity.get() > 0) {
            updateQuantities(ongoingPickedQuantity.get() - 1);
        }
    }

    public void updateQuantities(Editable ongoingQuantity) {
        // Prefixing "0" makes an empty field parse as 0 and "12" parse as 12 via "012"; a sign,
        // any non-digit or a value beyond int range throws NumberFormatException.
        updateQuantities(Integer.parseInt("0".concat(ongoingQuantity.toString())));
    }

    private void updateQuantities(int ongoingQuantity) {
        // Only the picked quantity is guarded by an equality check; the two derived values below
        // are recomputed on every call.
        if (this.ongoingPickedQuantity.get() != ongoingQuantity) {
            this.ongoingPickedQuantity.set(ongoingQuantity);
        }
        // Clamped at 0: with stockOrigin 10 and 12 picked, the remaining stock shows 0, not -2.
        this.realtimeRemainingStock.set(Math.max(0, (stockOrigin - ongoingQuantity)));
        this.quantitiesDifference.set(Integer.compare(ongoingQuantity, requiredQuantity));
    }

    public int comparePickedQuantityToRequiredQuantity() {
        // Computed on demand from the current picked quantity and gives the same -1/0/1 as
        // quantitiesDifference; e.g. 3 picked of 5 required gives -1.
        return Integer.compare(ongoingPickedQuantity.get(), requiredQuantity);
    }


}
