package com.obnorio.pdapharmagest.classes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Label record. Every attribute, including the maximum product count, is kept as a String.
 */
public class Etiquette implements Serializable {
    private String mIdEtiquette;
    private String mIdProduit;
    private String mBatterie;
    private String mTaille;
    private String mNbMaxProduits;
    private String mPosition;
    /**
     * Both lists start empty and are never replaced, so their getters never return null.
     */
    private ArrayList<String> listProduits = new ArrayList<>();
    private ArrayList<String> listPositionProduits = new ArrayList<>();

    public Etiquette() {}

    /**
     * The product and position lists are not filled here. Use setProduits and setPositionProduit.
     */
    public Etiquette(String idEtiquette, String idproduit,
                     String batterie, String taille, int maxProduits, String position,
                     String positionProduits) {
        mIdEtiquette = idEtiquette;
        mIdProduit = idproduit;
        mBatterie = batterie;
        mTaille = taille;
        mNbMaxProduits = position;
        mPosition = positionProduits;
    }

    public String getIdEtiquette() {
        return mIdEtiquette;
    } // Get Id Etiquette
    public String getIdProduit() { return mIdProduit; } // Get Id Produit
    public String getBatterie() { return mBatterie; } // Get batterie Etiquette
    public String getTaille() { return mTaille; } // Taille Etiquette
    public String getMaxProduits() { return mNbMaxProduits; } // NbMaxProduit sur étiquette
    /**
     * Returns the live list, so changes made by the caller alter this label.
     */
    public ArrayList<String> getPositionProduit() { return listPositionProduits; } // Get Liste positions
    public void setIdEtiquette(String id) { mIdEtiquette = id; } // Set Id Etiquette
    public void setIdProduit(String id) { mIdProduit = id; } // Set Id Produite sur Etiquette
    public void setBatterie(String batterie) { mBatterie = batterie; } // Set Batterie Etiquette
    public void setTaille(String taille) { mTaille = taille; } // Set Taille Etiquette
    public void setMaxProduits(String nb) { mNbMaxProduits = nb; } // Set Nb Produit Max sur Etiquette
    /**
     * Appends rather than replaces, so calling it twice with the same value stores a duplicate.
     */
    public void setProduits(String erdf) { listProduits.add(erdf); } // Add Produit in ArrayList
    public void setPositionProduit(String position) { listPositionProduits.add(position); } // Add Position in ArrayList
    public ArrayList<String> getListProduits() {
        return listProduits;
    }
}
