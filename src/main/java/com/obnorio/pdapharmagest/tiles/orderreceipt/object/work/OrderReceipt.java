/*
 * Holds one order as read from the order-list XML, mapped field by field with Simple XML
 * annotations, plus a selection flag used only by the UI. matchesFilter lets a search bar keep or
 * drop an order. toOrder and fromOrder copy the shared fields to and from the database Order type.
 * The two nested comparators sort lists of these objects by supplier name or by order date.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.work;

import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Order;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;
import java.util.Objects;
import java.util.stream.Stream;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "lstReceptionCommande")
public class OrderReceipt
		implements Cloneable {

	/**
	 * idOrder, numOrder, typeOrder and nameOrder are required, so a missing one fails the XML
	 * read; the fields marked required = false may stay null after parsing.
	 */
	@Attribute(name = "idCommande")
	private int	idOrder;

	@Attribute(name = "numCommande")
	private int	numOrder;

	@Element(name = "typeCommande")
	private String	typeOrder;

	@Element(name = "nomFournisseur")
	private String nameOrder;

	@Element(name = "dateCommande", required = false)
	private Date dateOrder;

    @Element(name = "lstReceptionProduit", required = false)
    private String receptionProduit;

    @Element(name = "codeCdeSpeciale", required = false)
    private String specialOrderCode;

    // flag utilisé qui n'est pas envoyé dans le xml
    private boolean selected;

    public OrderReceipt() {
    }

    public OrderReceipt(int idOrder, int numOrder, String typeOrder, String nameOrder, Date dateOrder, String receptionProduit, String specialOrderCode, boolean selected) {
        this.idOrder = idOrder;
        this.numOrder = numOrder;
        this.typeOrder = typeOrder;
        this.nameOrder = nameOrder;
        this.dateOrder = dateOrder;
        this.receptionProduit = receptionProduit;
        this.specialOrderCode = specialOrderCode;
        this.selected = selected;
    }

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

    public String getReceptionProduit() {
        return receptionProduit;
    }

    public void setReceptionProduit(String receptionProduit) {
        this.receptionProduit = receptionProduit;
    }

    public String getSpecialOrderCode() {
        return specialOrderCode;
    }

    public void setSpecialOrderCode(String specialOrderCode) {
        this.specialOrderCode = specialOrderCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Permet de filtrer avec les mots clé inscrit dans la barre de recherche
     * @param pFilter mot cle de la recherche
     */
    public boolean matchesFilter(CharSequence pFilter) {

        // A null filter keeps every order. An empty filter also keeps every order, because the
        // boxed numOrder is never null and any string contains the empty string.
        if (pFilter == null) {
            return true;
        }

        // numOrder is matched on its decimal text, so filter "23" matches order 1234. Values are
        // trimmed and lowercased while pFilter is compared as given, so matching ignores case only
        // when the filter is already lowercase.
        return Stream.of(numOrder, nameOrder, specialOrderCode)
                .filter(Objects::nonNull)
                .map(String::valueOf)
                .map(String::trim)
                .map(String::toLowerCase)
                .anyMatch(s -> s.contains(pFilter));

    }

    /**
     * Only the five fields Order shares with this class are copied; receptionProduit,
     * specialOrderCode and selected are not carried over.
     */
    public Order toOrder() {
        Order order = new Order();
        order.setIdOrder(getIdOrder());
        order.setNumOrder(getNumOrder());
        order.setTypeOrder(getTypeOrder());
        order.setNameOrder(getNameOrder());
        order.setDateOrder(getDateOrder());
        return order;
    }

    /**
     * The two fields Order lacks stay null, and the selection flag starts cleared.
     */
    public static OrderReceipt fromOrder(Order order) {
        OrderReceipt or = new OrderReceipt();
        or.setIdOrder(order.getIdOrder());
        or.setNumOrder(order.getNumOrder());
        or.setTypeOrder(order.getTypeOrder());
        or.setNameOrder(order.getNameOrder());
        or.setDateOrder(order.getDateOrder());
        or.setSelected(false);
        return or;
    }

    /**
     * TriCustom, par nom du fournisseur de commande.
     */
    public static class NameComparator implements Comparator<OrderReceipt> {
        @Override
        public int compare(OrderReceipt o1, OrderReceipt o2) {
            // Names are lowercased first, so "beta" and "Beta" compare equal and "alpha" sorts
            // before "Beta".
            return o1.getNameOrder().toLowerCase().compareTo(o2.getNameOrder().toLowerCase());
        }
    }

    /**
     * TriCustom, par date de commande.
     */
    public static class DateComparator implements Comparator<OrderReceipt> {

        /**
         * paramètre utilisé pour savoir si les valeurs null remontent ou descendent
         * lors de comparaison de date
         * true, on remonte les null et on compare de manière identique les autres date
         * false, le comportement par défaut compareTo est appliqué sur les autres date
         * et les null descendent
         */
        private boolean nullFirst;

        public DateComparator(boolean nullFirst) {
            this.nullFirst = nullFirst;
        }

        @Override
        public int compare(OrderReceipt o1, OrderReceipt o2) {

            // With nullFirst true, (null, date) gives -1 and (date, null) gives 1, so undated
            // orders sort first; with nullFirst false the signs swap and they sort last. Two nulls
            // compare equal.
            if (o1.getDateOrder() == null) {
                return (o2.getDateOrder() == null ? 0 : (nullFirst ? -1 : 1));
            } else if (o2.getDateOrder() == null) {
                return (!nullFirst ? -1 : 1);
            }

            // When both dates are present the order is chronological, oldest first, whatever
            // nullFirst is.
            return o1.getDateOrder().compareTo(o2.getDateOrder());
        }
    }

}
