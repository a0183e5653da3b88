/*
 * Holds three lists of selected values, namely origin depots, destination depots and creator
 * operator codes, and narrows a list of Reappro items to those that match every non-empty
 * selection. A model can be built empty and filled through setters, or built from a map of filter
 * components keyed by the enum, where each component's selection is read once. An empty or null
 * list places no restriction in filter. The count field and its setter are independent of the
 * lists, while count() sums the list sizes.
 */
package com.obnorio.pdapharmagest.tiles.reappros.utils;

import com.obnorio.pdapharmagest.tiles.reappros.component.ReapprosFilter;
import com.obnorio.pdapharmagest.tiles.reappros.object.Reappro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;

public class ReapprosFiltersModel {

    public enum ReapprosFiltersTypes {
        DEPOTS_ORIGINE,
        DEPOTS_DESTINATION,
        OPERATEURS_CREATION,
    }

    /**
     * Fixed display order of the three filter types. The same static list instance is handed to
     * every caller, and Arrays.asList makes it fixed-size.
     */
    private static List<ReapprosFiltersTypes> reapprosFiltersTypesOrdered = Arrays.asList(ReapprosFiltersTypes.DEPOTS_ORIGINE,
            ReapprosFiltersTypes.DEPOTS_DESTINATION,
            ReapprosFiltersTypes.OPERATEURS_CREATION);


    /**
     * Stored only through setCount and read through getCount. Nothing here keeps it in step with
     * the lists, unlike count().
     */
    private int count = 0;

    private List<String> depotsOrigine = new ArrayList<>();
    private List<String> depotsDestination = new ArrayList<>();
    private List<String> operateursCreation = new ArrayList<>();

    public static List<ReapprosFiltersTypes> getOrderedFilters() {
        return reapprosFiltersTypesOrdered;
    }

    public ReapprosFiltersModel() {

    }


    /**
     * The map must hold all three keys. A missing key makes get return null, and the following
     * getSelection call then throws NullPointerException.
     */
    public ReapprosFiltersModel(Map<ReapprosFiltersTypes, ReapprosFilter> reapprosFilters) {
        setDepotsOrigine(reapprosFilters.get(ReapprosFiltersTypes.DEPOTS_ORIGINE).getSelection());
        setDepotsDestination(reapprosFilters.get(ReapprosFiltersTypes.DEPOTS_DESTINATION).getSelection());
        setOperateursCreation(reapprosFilters.get(ReapprosFiltersTypes.OPERATEURS_CREATION).getSelection());
    }

    public List<String> getDepotsOrigine() {
        return depotsOrigine;
    }

    public List<String> getDepotsDestination() {
        return depotsDestination;
    }

    public List<String> getOperateursCreation() {
        return operateursCreation;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDepotsDestination(List<String> depotsDestination) {
        this.depotsDestination = depotsDestination;
    }

    public void setDepotsOrigine(List<String> depotsOrigine) {
        this.depotsOrigine = depotsOrigine;
    }

    public void setOperateursCreation(List<String> operateursCreation) {
        this.operateursCreation = operateursCreation;
    }

    /**
     * Each non-empty list adds one more stream filter, so the lists combine with AND, and inside
     * one list a match on any value is enough. For example, origins ["A","B"], destinations ["C"]
     * and no operators keep only items from A or B going to C. The input list is left as it is and
     * a new list is returned.
     */
    public List<Reappro> filter(List<Reappro> list) {


        Stream<Reappro> filteredStream = list.stream();

        if (CollectionUtils.isNotEmpty(depotsOrigine)) {
            filteredStream = filteredStream.filter(reappro -> depotsOrigine.contains(reappro.getDepotOrigine()));
        }

        if (CollectionUtils.isNotEmpty(depotsDestination)) {
            filteredStream = filteredStream.filter(reappro -> depotsDestination.contains(reappro.getDepotDestination()));
        }

        if (CollectionUtils.isNotEmpty(operateursCreation)) {
            // Each item's creator must be non-null while this filter is active, because
            // getCodeOperateur is called on it directly.
            filteredStream = filteredStream.filter(reappro -> operateursCreation.contains(reappro.getOperateurCreation().getCodeOperateur()));
        }

        return filteredStream
                .collect(Collectors.toList());
    }

    /**
     * Unlike filter, this calls size() on all three lists, so all three must be non-null.
     */
    public int count() {
        return depotsOrigine.size() + depotsDestination.size() + operateursCreation.size();

    }
}
