/*
 * Lazily created singleton holding a mandatory-update flag, a kiosk-mode flag and a list of
 * Etiquette objects. getArray returns the live list, while resetAllEtiquettesList swaps in a new
 * one, so a reference taken earlier keeps its old entries.
 */
package com.obnorio.pdapharmagest.utils;

import com.obnorio.pdapharmagest.classes.Etiquette;

import java.util.ArrayList;

public class GlobalVariables {
    private boolean mandatoryUpdate;
    private ArrayList<Etiquette> mAllEtiquettesList = new ArrayList<>();
    private boolean mKioskMode = false;
    private static GlobalVariables mInstance = null;
    private GlobalVariables(){
        mandatoryUpdate = false;
    }
    public boolean isMandatoryUpdate() {
        return mandatoryUpdate;
    }

    public void setMandatoryUpdate(boolean mandatoryUpdate) {
        this.mandatoryUpdate = mandatoryUpdate;
    }

    public static GlobalVariables getInstance(){
        // Creates the instance on the first call; later calls return that same object.
        if(mInstance == null){
            mInstance = new GlobalVariables();
        }
        return mInstance;
    }

    public ArrayList<Etiquette> getArray() {
        return mAllEtiquettesList;
    }

    public void addToArray(Etiquette etiquetteToAdd) {
        this.mAllEtiquettesList.add(etiquetteToAdd);
    }

    public int getSize() {
        return mAllEtiquettesList.size();
    }

    public void resetAllEtiquettesList() {
        mAllEtiquettesList = new ArrayList<>();
    }
    public void setKioskMode(boolean kioskMode){
        this.mKioskMode = kioskMode;
    }
    public boolean getKioskMode(){
        return mKioskMode;
    }
}
