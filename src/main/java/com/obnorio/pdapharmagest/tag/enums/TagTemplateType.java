/*
 * Holds the two values a tag template's type field can take.
 */
package com.obnorio.pdapharmagest.tag.enums;

public enum TagTemplateType {
    CUSTOM,TEMPLATE

}
