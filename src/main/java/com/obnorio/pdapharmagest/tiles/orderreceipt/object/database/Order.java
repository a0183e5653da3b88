/*
 * Maps one supplier order attached to a transmission onto the "Orders" table. Each order stores
 * its number, type, name and date along with its own idOrder value. That value is separate from
 * the row id that Model manages. A foreign key to Transmission cascades on delete, and clone
 * copies an order onto another transmission.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "Orders")
public class Order extends Model {

    /**
     * This value is an ordinary data column and is distinct from the id that Model assigns when
     * the row is saved.
     */
    @Column(name = "Id_Order")
    private int idOrder;
    @Column(name = "Num_Order")
    private int numOrder;
    @Column(name = "Type_Order")
    private String typeOrder;
    @Column(name = "Name_Order")
    private String nameOrder;
    @Column(name = "Date_Order")
    private Date dateOrder;
    /**
     * This column stores the owning Transmission's key, and deleting that Transmission row
     * cascades to this row.
     */
    @Column(name = "Transmissions", onDelete = Column.ForeignKeyAction.CASCADE)
    private Transmission transmission;

    public int getIdOrder() {
        return idOrder;
    }

    public void setIdOrder(int idOrder) {
        this.idOrder = idOrder;
    }

    public int getNumOrder() {
        return numOrder;
    }

    public void setNumOrder(int numOrder) {
        this.numOrder = numOrder;
    }

    public String getTypeOrder() {
        return typeOrder;
    }

    public void setTypeOrder(String typeOrder) {
        this.typeOrder = typeOrder;
    }

    public String getNameOrder() {
        return nameOrder;
    }

    public void setNameOrder(String nameOrder) {
        this.nameOrder = nameOrder;
    }

    public Date getDateOrder() {
        return dateOrder;
    }

    public void setDateOrder(Date dateOrder) {
        this.dateOrder = dateOrder;
    }

    public Transmission getTransmission() {
        return transmission;
    }

    public void setTransmission(Transmission transmission) {
        this.transmission = transmission;
    }

    /**
     * Creates a new order with every data field copied and links it to the given transmission. The
     * source's transmission is ignored, and the Date object is shared.
     */
    public static Order clone(Order order, Transmission tranmission) {
        Order cloned = new Order();
        cloned.setIdOrder(order.getIdOrder());
        cloned.setNumOrder(order.getNumOrder());
        cloned.setTypeOrder(order.getTypeOrder());
        cloned.setNameOrder(order.getNameOrder());
        cloned.setDateOrder(order.getDateOrder());
        cloned.setTransmission(tranmission);
        return cloned;
    }

    @Override
    public String toString() {
        // Only the transmission's id is printed, since Transmission's toString prints its order
        // list and would otherwise recurse.
        return "Order{" +
                "idOrder=" + idOrder +
                ", numOrder=" + numOrder +
                ", typeOrder='" + typeOrder + '\'' +
                ", nameOrder='" + nameOrder + '\'' +
                ", dateOrder=" + dateOrder +
                ", transmissionID=" + (transmission != null ? transmission.getId() : null) +
                '}';
    }
}
