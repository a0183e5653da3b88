/*
 * Holds one product line of an order receipt. fromDetail copies a database Detail into it, and
 * search finds a line in a list by a scanned code. equals and hashCode use only code, so
 * collections treat lines with the same code but different detail ids or quantities as duplicates.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo;

import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Detail;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class PrintLineProduct {
    private Long detailId;
    private String code;
    private String code13;
    private String reference;
    private int quantity;
    private int dataScan;
    /**
     * fromDetail leaves this null when the Detail has no datamatrix list.
     */
    private List<DatamatrixContainer> codeDatamatrixList;
    private int dueQuantity;

    public void setCode(String code) {
        this.code = code;
    }

    public void setCode13(String code13) {
        this.code13 = code13;
    }

    public void setCodeDatamatrixList(List<DatamatrixContainer> codeDatamatrixList) {
        this.codeDatamatrixList = codeDatamatrixList;
    }

    public void setDataScan(int dataScan) {
        this.dataScan = dataScan;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public void setDueQuantity(int dueQuantity) {
        this.dueQuantity = dueQuantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Long getDetailId() {
        return detailId;
    }

    public String getCode() {
        return code;
    }

    public String getCode13() {
        return code13;
    }

    public String getReference() {
        return reference;
    }

    public int getDataScan() {
        return dataScan;
    }

    public int getQuantity() {
        return quantity;
    }

    public List<DatamatrixContainer> getCodeDatamatrixList() {
        return codeDatamatrixList;
    }

    public int getDueQuantity() {
        return dueQuantity;
    }

    public PrintLineProduct(String code) {
        this.code = code;
    }

    /**
     * code13 and dueQuantity are not copied from the Detail, so they stay null and 0 until their
     * setters run.
     */
    public static PrintLineProduct fromDetail(Detail d) {
        PrintLineProduct p = new PrintLineProduct(d.getCode());
        p.setDetailId(d.getId());
        p.setReference(d.getReference());
        // The line's quantity is taken from the Detail's code-scan count.
        p.setQuantity(d.getCodeScan());
        p.setDataScan(d.getDataScan());
        if (d.getCodeDatamatrixList() != null) {
            // Each entry is rewrapped in a new DatamatrixContainer that holds only its
            // getCodeDatamatrixLu value, so the line owns a separate list.
            p.setCodeDatamatrixList(d.getCodeDatamatrixList().stream().map(datamatrix -> new DatamatrixContainer(datamatrix.getCodeDatamatrixLu())).collect(Collectors.toList()));
        }
        return p;
    }

    /**
     * Returns the index of the first line whose code equals the query or contains it, or whose
     * code13 equals it; returns -1 for a null query or no match. Lines with a null code are
     * skipped even when their code13 matches. Example: with codes ["12345", "234"], the query
     * "234" returns 0 through the substring test, before the exact match at index 1.
     */
    public static int search(List<PrintLineProduct> list, String code) {
        if (code != null) {
            return IntStream.range(0, list.size()).
                    filter(i -> list.get(i).getCode() != null && (code.equals(list.get(i).getCode()) || list.get(i).getCode().contains(code) || code.equals(list.get(i).getCode13())))
                    .findFirst()
                    .orElse(-1);
        }
        return -1;
    }

    @Override
    public int hashCode() {
        return Objects.hash(code);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PrintLineProduct printLineProduct = (PrintLineProduct) o;
        return Objects.equals(code, printLineProduct.code);
    }
}
