/*
 * Maps one receptionProduit XML element with Simple XML into a code, a designation and a quantity.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.rest.expectedproduct.recovery;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root (name = "receptionProduit")
public class ReceptionProduct {

    // Only the code is optional, so it can stay null after reading, while a missing designation or
    // qte makes reading fail.
    @Element(required = false)
    private String code;

    @Element
    private String designation;

    // Read as an int, so a non-numeric qte value cannot be mapped.
    @Element
    private int qte;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setQte(int qte) {
        this.qte = qte;
    }

    public ReceptionProduct(String code, String designation, int qte) {
        this.code = code;
        this.designation = designation;
        this.qte = qte;
    }

    public ReceptionProduct() {}

    public String getCode() {
        return code;
    }

    public String getDesignation() {
        return designation;
    }

    public int getQte() {
        return qte;
    }
}
