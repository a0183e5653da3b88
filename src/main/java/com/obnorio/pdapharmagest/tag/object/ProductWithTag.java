/*
 * Holds one product's code, designation and tags. setProductCode stores the code together with the
 * two-part split from StaticFunctions.splitCode that codeStart and codeEnd read, whereas
 * setCodeProduit changes only the code and leaves the split as it was.
 */
package com.obnorio.pdapharmagest.tag.object;

import android.util.Pair;

import com.activeandroid.util.NaturalOrderComparator;
import com.obnorio.pdapharmagest.utils.StaticFunctions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class ProductWithTag {

    private String codeProduit;

    private String designation;

    private List<Tag> tags;

    public void setCodeProduit(String codeProduit) {
        this.codeProduit = codeProduit;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setSplittedCode(Pair<String, String> splittedCode) {
        this.splittedCode = splittedCode;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public String getDesignation() {
        return designation;
    }

    public String getCodeProduit() {
        return codeProduit;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * Starts as a pair of nulls, so codeStart and codeEnd return null until the code is split.
     */
    private Pair<String, String> splittedCode = new Pair<>(null, null);

    public Pair<String, String> getSplittedCode() {
        return splittedCode;
    }

    public void setProductCode(String code) {
        this.codeProduit = code;
        this.splittedCode = StaticFunctions.splitCode(code);
    }

    public String codeStart() {
        return splittedCode.first;
    }

    public String codeEnd() {
        return splittedCode.second;
    }

    /**
     * Formats the smallest tag dateCreation under NaturalOrderComparator; an empty tag list falls
     * back to 0, the epoch.
     */
    public String getShortDateTime(){
        Optional<Long> min = tags.stream().map(Tag::getDateCreation).min(new NaturalOrderComparator());
        return new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault()).format(new Date(min.orElse(0L)));
    }

}
