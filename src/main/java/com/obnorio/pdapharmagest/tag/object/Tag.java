package com.obnorio.pdapharmagest.tag.object;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.obnorio.pdapharmagest.rest.object.Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Objet représentant un tag, issu d'un template et associé à un objet cible
 * */
public class Tag implements Serializable {

    private int objetCibleId;

    /**
     * TagAdapter reads 0 as not yet saved on the server. Blank tags from mergeListsTag keep 0.
     */
    private int offipdaTagId;

    /**
     * On an unsaved tag, 0 means unselected. TagAdapter sets it on selection and resets it to 0 on
     * local deselection.
     */
    private int operateurId;

    private TagTemplate offipdaTagTemplate;

    private long dateCreation;

    /**
     * TagAdapter.setItems replaces a blank label with the localized template name.
     */
    private String customLabel;

    public void setCustomLabel(String customLabel) {
        this.customLabel = customLabel;
    }

    public void setDateCreation(long dateCreation) {
        this.dateCreation = dateCreation;
    }

    public void setObjetCibleId(int objetCibleId) {
        this.objetCibleId = objetCibleId;
    }

    public void setOffipdaTagId(int offipdaTagId) {
        this.offipdaTagId = offipdaTagId;
    }

    public void setOffipdaTagTemplate(TagTemplate offipdaTagTemplate) {
        this.offipdaTagTemplate = offipdaTagTemplate;
    }

    public void setOperateurId(int operateurId) {
        this.operateurId = operateurId;
    }

    public int getObjetCibleId() {
        return objetCibleId;
    }

    public int getOffipdaTagId() {
        return offipdaTagId;
    }

    public int getOperateurId() {
        return operateurId;
    }

    public String getCustomLabel() {
        return customLabel;
    }

    public long getDateCreation() {
        return dateCreation;
    }

    public TagTemplate getOffipdaTagTemplate() {
        return offipdaTagTemplate;
    }

    /**
     * parseur de réponse de webService format String -> objet Json -> List Tag
     *
     * @param result le réponse du serveur REST
     * @return list d'objet décomposé
     */
    public static List<Tag> fromResult(Result result) {
        // A failed result yields an empty list, never null. Malformed JSON is logged and rethrown
        // as an unchecked exception.
        List<Tag> items = new ArrayList<>();
        if (result.success()) {
            try {
                items = result.readJsonAs(new TypeReference<List<Tag>>() {
                });
            } catch (JsonProcessingException e) {
                Log.e("Tag", "Tags : error while getting Tag out of existing data", e);
                throw new RuntimeException(e);
            }
        }
        return items;
    }


    /**
     * complète la liste de tags avec un tag vide pour chaque template qui n'y figure pas encore
     * @param tagTemplateList une liste très complete de tous les tagTemplate
     * @param tagList liste de tag appartenant à un objetCible spécifique
     * @return liste de tag complete
     */
    public static List<Tag> mergeListsTag(List<Tag> tagList, List<TagTemplate> tagTemplateList) {
        // Changes tagList in place, so it must be modifiable, and every tag in it needs a
        // template. Matching is by id: with templates A, B and C and one tag for B, blanks are
        // added for A and C. A duplicate id in the templates adds only one blank.
        tagTemplateList.forEach(tagTemplate -> {
            if (tagList.stream().noneMatch(anotherTag -> anotherTag.getOffipdaTagTemplate().getTagTemplateId() == (tagTemplate.getTagTemplateId()))) {
                Tag tag = new Tag();
                tag.setOffipdaTagTemplate(tagTemplate);
                tagList.add(tag);
            }
        });
        return tagList;
    }
}
