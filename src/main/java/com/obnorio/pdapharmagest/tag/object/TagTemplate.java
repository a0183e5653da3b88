package com.obnorio.pdapharmagest.tag.object;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.tag.enums.TagTemplateModule;
import com.obnorio.pdapharmagest.tag.enums.TagTemplateType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Modèle de tag : identifiant, module, type, couleur et clé de libellé
 */
public class TagTemplate implements Serializable {

    private int tagTemplateId; /** id du tag template dans la base de donnée */

    private TagTemplateModule templateModule; /** le module auquel il est associé */

    private TagTemplateType templateType; /** le type de template */

    /**
     * TagAdapter reads indices 0, 1 and 2 as red, green and blue, so at least three entries are
     * required.
     */
    private int[] rgb; /** la couleur RGB du backGround du tag */

    private String labelKey; /** la labelKey du label */

    /**
     * Flipped by the history filter. Tags can share one instance, so toggling it affects every tag
     * that holds it.
     */
    private boolean toggled; /** si le tag est présent (cliqué) ou non dans l'historique, afin de tenir compte des filtres */

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }

    public void setRgb(int[] rgb) {
        this.rgb = rgb;
    }

    public void setTagTemplateId(int tagTemplateId) {
        this.tagTemplateId = tagTemplateId;
    }

    public void setTemplateModule(TagTemplateModule templateModule) {
        this.templateModule = templateModule;
    }

    public void setTemplateType(TagTemplateType templateType) {
        this.templateType = templateType;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    public int getTagTemplateId() {
        return tagTemplateId;
    }

    public int[] getRgb() {
        return rgb;
    }

    public String getLabelKey() {
        return labelKey;
    }

    public TagTemplateType getTemplateType() {
        return templateType;
    }

    public TagTemplateModule getTemplateModule() {
        return templateModule;
    }

    public boolean isToggled() {
        return toggled;
    }

    /**
     * parseur de réponse de webService format String -> objet Json -> List TagTemplate
     * @param result le réponse du serveur REST
     * @return list d'objet décomposé
     */
    public static List<TagTemplate> fromResult(Result result){
        // Same contract as Tag.fromResult: an empty list on failure, and an unchecked exception on
        // malformed JSON.
        List<TagTemplate> tagTemplates = new ArrayList<>();
        if (result.success()) {
            try {
                tagTemplates = result.readJsonAs(new TypeReference<List<TagTemplate>>() {
                });
            } catch (JsonProcessingException e) {
                Log.e("Tag", "Tags : error while getting Tag out of existing data", e);
                throw new RuntimeException(e);
            }
        }
        return tagTemplates;
    }


}
