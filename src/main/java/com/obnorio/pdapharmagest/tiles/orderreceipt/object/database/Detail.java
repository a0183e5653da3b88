/*
 * Represents one product line of a transmission, stored in the "Details" table. It holds a code, a
 * reference, two scan counters and a cascading link to its Transmission. Its datamatrix list has
 * no column, so it is kept only in memory on this object. become overwrites this instance from
 * another one. clone builds a new, unlinked copy for a given transmission and leaves out the
 * datamatrix list.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Table(name = "Details")
public class Detail extends Model {

    @Column(name = "Code_Product")
    private String code;
    @Column(name = "Reference_Product")
    private String reference;
    @Column(name = "NumberData_Product")
    private int dataScan;
    @Column(name = "NumberCode_Product")
    private int codeScan;
    /**
     * This column stores the owning Transmission's key, and deleting that Transmission row
     * cascades to this row.
     */
    @Column(name = "Transmissions", onDelete = Column.ForeignKeyAction.CASCADE)
    private Transmission transmission;
    /**
     * This list has no column. Persisted Datamatrix rows point back to a Detail through their own
     * "Details" column instead.
     */
    private List<Datamatrix> codeDatamatrixList;
    @Column(name = "Date_Enregistrement")
    @JsonIgnore
    private Date dateEnregistrement;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public int getDataScan() {
        return dataScan;
    }

    public void setDataScan(int dataScan) {
        this.dataScan = dataScan;
    }

    public int getCodeScan() {
        return codeScan;
    }

    public void setCodeScan(int codeScan) {
        this.codeScan = codeScan;
    }

    public Transmission getTransmission() {
        return transmission;
    }

    public void setTransmission(Transmission transmission) {
        this.transmission = transmission;
    }

    public Date getDateEnregistrement() {
        return this.dateEnregistrement;
    }

    @JsonIgnore
    public void setDateEnregistrement(Date dateEnregistrement) {
        this.dateEnregistrement = dateEnregistrement;
    }

    public List<Datamatrix> getCodeDatamatrixList() {
        return codeDatamatrixList;
    }

    public void setCodeDatamatrixList(List<Datamatrix> codeDatamatrixList) {
        this.codeDatamatrixList = codeDatamatrixList;
    }

    /**
     * Overwrites every field with the other detail's values, so this object becomes a copy of it.
     * The list is new, so adding or removing items does not affect the source, but the Datamatrix
     * items themselves are shared. The source list must be non-null, because addAll throws on a
     * null collection.
     */
    public void become(Detail detail) {
        code = detail.getCode();
        reference = detail.getReference();
        dataScan = detail.getDataScan();
        codeScan = detail.getCodeScan();
        transmission = detail.getTransmission();
        dateEnregistrement = detail.getDateEnregistrement();
        codeDatamatrixList = new ArrayList<>();
        codeDatamatrixList.addAll(detail.getCodeDatamatrixList());
    }

    /**
     * The copy has a null datamatrix list. To carry codes over, clone each Datamatrix with this
     * new detail, for example Datamatrix.clone(dm, cloned), and set the list.
     */
    public static Detail clone(Detail detail, Transmission transmission) {
        Detail cloned = new Detail();
        cloned.setCode(detail.getCode());
        cloned.setReference(detail.getReference());
        cloned.setDataScan(detail.getDataScan());
        cloned.setCodeScan(detail.getCodeScan());
        cloned.setTransmission(transmission);
        cloned.setDateEnregistrement(detail.getDateEnregistrement());
        return cloned;
    }

    @Override
    public String toString() {
        // The full datamatrix list is printed, which stays finite because each Datamatrix prints
        // only its detail's id.
        return "Detail{" +
                "code='" + code + '\'' +
                ", reference='" + reference + '\'' +
                ", dataScan=" + dataScan +
                ", codeScan=" + codeScan +
                ", transmissionID=" + (transmission != null ? transmission.getId() : null) +
                ", codeDatamatrixList=" + codeDatamatrixList +
                ", dateEnregistrement=" + dateEnregistrement +
                '}';
    }
}
