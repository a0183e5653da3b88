/*
 * Maps one read datamatrix code to a row of the "Datamatrix" table, linked to its parent Detail
 * row. The link cascades on delete, and the registration date is marked for Jackson to skip.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

@Table(name = "Datamatrix")
public class Datamatrix extends Model {

    @Column(name = "Code_Datamatrix_Lu")
    private String codeDatamatrixLu;
    /**
     * This column stores the parent Detail's key, and deleting that Detail row cascades to this
     * row.
     */
    @Column(name = "Details", onDelete = Column.ForeignKeyAction.CASCADE)
    private Detail detail;
    @Column(name = "Date_Enregistrement")
    @JsonIgnore
    private Date dateEnregistrement;

    public Datamatrix() {
    }

    /**
     * Sets only the code; the detail and the date stay null until they are set.
     */
    public Datamatrix(String datamatrix) {
        this.codeDatamatrixLu = datamatrix;
    }

    public String getCodeDatamatrixLu() {
        return this.codeDatamatrixLu;
    }

    public void setCodeDatamatrixLu(String codeDatamatrixLu) {
        this.codeDatamatrixLu = codeDatamatrixLu;
    }

    public Detail getDetail() {
        return this.detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public Date getDateEnregistrement() {
        return this.dateEnregistrement;
    }

    @JsonIgnore
    public void setDateEnregistrement(Date dateEnregistrement) {
        this.dateEnregistrement = dateEnregistrement;
    }

    /**
     * Copies the code and date into a new instance attached to the given detail, leaving the
     * source untouched. The Date object is shared rather than duplicated.
     */
    public static Datamatrix clone(Datamatrix datamatrix, Detail detail) {
        Datamatrix cloned = new Datamatrix();
        cloned.setCodeDatamatrixLu(datamatrix.getCodeDatamatrixLu());
        cloned.setDetail(detail);
        cloned.setDateEnregistrement(datamatrix.getDateEnregistrement());
        return cloned;
    }

    @Override
    public String toString() {
        // Only the detail's id is printed. Detail's toString prints its datamatrix list, so
        // printing the whole Detail here would recurse.
        return "Datamatrix{" +
                "codeDatamatrixLu='" + codeDatamatrixLu + '\'' +
                ", detailID=" + (detail != null ? detail.getId() : null) +
                ", dateEnregistrement=" + dateEnregistrement +
                '}';
    }
}
