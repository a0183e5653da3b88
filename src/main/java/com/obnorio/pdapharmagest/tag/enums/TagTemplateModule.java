/*
 * Names the module a tag template belongs to; one value exists.
 */
package com.obnorio.pdapharmagest.tag.enums;

public enum TagTemplateModule {
    MISEENRAYON_PRODUIT
}
