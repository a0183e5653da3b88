/*
 * Maps the "Transmissions" table, storing a save flag and a transmission date. Order and Detail
 * rows reference it through their cascading "Transmissions" columns. Its order and detail lists
 * have no column and are kept only in memory on this object. The preview fragment reads those
 * lists and the date.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;
import java.util.List;

@Table(name = "Transmissions")
public class Transmission extends Model {

    @Column(name = "save")
    private boolean save;
    @Column(name = "date_Transmission")
    private Date dateTransmission;
    /**
     * Neither list has a column. Each list is null until a setter is called, and the preview
     * fragment checks orderList for emptiness.
     */
    private List<Order> orderList;
    private List<Detail> detailList;

    public Date getDateTransmission() {
        return dateTransmission;
    }

    public void setDateTransmission(Date dateTransmission) {
        this.dateTransmission = dateTransmission;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public List<Order> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<Order> orderList) {
        this.orderList = orderList;
    }

    public List<Detail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<Detail> detailList) {
        this.detailList = detailList;
    }

    @Override
    public String toString() {
        // Both lists are printed in full. Their elements print only this transmission's id, so the
        // output does not loop.
        return "Transmission{" +
                "dateTransmission=" + dateTransmission +
                ", save=" + save +
                ", orderList=" + orderList +
                ", detailList=" + detailList +
                '}';
    }
}
