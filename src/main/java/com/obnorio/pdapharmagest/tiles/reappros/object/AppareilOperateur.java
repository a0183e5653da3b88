/*
 * Holds two operator lists, read from the JSON keys "LGPI" and "OffiPDA", and moves them between
 * Android components as a Parcelable. The lists are written and read back in the same fixed order.
 * The class reports empty only when both lists are empty, can extract the ids of the OffiPDA list,
 * and renders a text summary with the distinct operator codes of each non-empty list.
 */
package com.obnorio.pdapharmagest.tiles.reappros.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AppareilOperateur implements Parcelable {
    @JsonProperty("LGPI")
    private final List<OperateurReappro> lgpiOperateurs;
    @JsonProperty("OffiPDA")
    private final List<OperateurReappro> pdaOperateurs;

    public AppareilOperateur() {
        this.lgpiOperateurs = new ArrayList<>();
        this.pdaOperateurs = new ArrayList<>();
    }

    /**
     * Reads must follow the order used in writeToParcel, LGPI first and then PDA; swapping them
     * would exchange the two lists.
     */
    private AppareilOperateur(final Parcel in) {
        lgpiOperateurs = new ArrayList<>();
        pdaOperateurs = new ArrayList<>();

        lgpiOperateurs.addAll(in.readArrayList(OperateurReappro.class.getClassLoader()));
        pdaOperateurs.addAll(in.readArrayList(OperateurReappro.class.getClassLoader()));
    }

    public List<OperateurReappro> getLgpiOperateurs() {
        return lgpiOperateurs;
    }

    public List<OperateurReappro> getPdaOperateurs() {
        return pdaOperateurs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeList(lgpiOperateurs);
        dest.writeList(pdaOperateurs);
    }

    /**
     * JsonIgnore keeps this derived list out of JSON; ids are boxed and come out in list order,
     * duplicates included.
     */
    @JsonIgnore
    public List<Integer> getPdaOperateurIds() {
        return pdaOperateurs.stream()
                .map(OperateurReappro::getIdOperateur)
                .collect(Collectors.toList());
    }

    public boolean isEmpty() {
        return lgpiOperateurs.isEmpty() && pdaOperateurs.isEmpty();
    }

    @Override
    public String toString() {
        return toString("\n");
    }

    /**
     * Map.of has no defined iteration order, so the LGPI and PDA parts may come out in either
     * order. Empty lists are skipped, and if both are empty the result is "". Duplicates are
     * dropped through OperateurReappro.equals. With a key of "LGPI " and the format "%s: %s", an
     * LGPI list holding operators 123, 45 and 45 gives "LGPI : Op.123, Op.45".
     */
    public String toString(final String operatorSeparator) {

        // e.g: "LGPI : Op.123, Op.45\nPDA : Op.45"
        return Map.of("LGPI ", lgpiOperateurs, "PDA ", pdaOperateurs).entrySet()
                .stream()
                .filter(entry -> !entry.getValue().isEmpty())
                .map(entry -> String.format("%s: %s", entry.getKey(), entry.getValue()
                        .stream()
                        .distinct()
                        .map(operateur -> "Op." + operateur.getCodeOperateur())
                        .collect(Collectors.joining(", "))))
                .collect(Collectors.joining(operatorSeparator));
    }

    /**
     * Parcelable requires this static CREATOR field in order to rebuild instances from a Parcel.
     */
    public static final Creator<AppareilOperateur> CREATOR = getNewCreator();

    private static Creator<AppareilOperateur> getNewCreator() {

        return new Creator<>() {
            public AppareilOperateur createFromParcel(final Parcel in) {
                return new AppareilOperateur(in);
            }

            public AppareilOperateur[] newArray(final int size) {
                return new AppareilOperateur[size];
            }
        };
    }
}
