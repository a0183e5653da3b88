// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Central reception tile (CentraliseesActivity, ReceptionCentraliseesActivity), through the
 * central-ordering relay in its XML form: ASKCOM lists the central orders awaiting reception,
 * RECEPPROD records a reception. A recorded reception closes its orders (no longer listed) and
 * adds the received quantities to the products' stock.
 */
final class CentralReceptionRoutes {

    private static final String NAMESPACE = "urn:officentral.obnorio.com:officentral";

    private final State state;

    CentralReceptionRoutes(State state) {
        this.state = state;
    }

    /** ASKCOM: one {@code <cde NumCde NomFourn DateCde Type/>} per order not yet received (CentralListItemXMLHandler). */
    Response orders(Officentral.Call call) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<offipda xmlns=\"").append(NAMESPACE).append("\" request=\"ASKCOM\">");
        for (State.CentralOrder o : state.centralOrders()) {
            if (o.recue) continue;
            xml.append("<cde NumCde=\"").append(escape(o.numCde)).append("\" NomFourn=\"").append(escape(o.fournisseur))
                    .append("\" DateCde=\"").append(o.dateCde).append("\" Type=\"").append(o.type).append("\"/>");
        }
        return Response.xml(xml.append("</offipda>").toString());
    }

    /**
     * RECEPPROD: {@code <CdeRecpt><cde idCde Type NomFourn DateCde/>...<saisie CodeProduit Quantite/>...</CdeRecpt>}.
     * Nothing is recorded unless all of it is valid: 400 for no order or a bad quantity, 409 for an
     * order that is not awaiting reception (or of another type), 404 for a product none of the
     * orders holds. 200 with the reception's number once recorded.
     */
    Response receive(Officentral.Call call) {
        NodeList cdes = call.root().getElementsByTagName("cde");
        if (cdes.getLength() == 0) return Response.text(400, "Reception without order");
        State.CentralReception reception = new State.CentralReception();
        List<State.CentralOrder> orders = new ArrayList<>();
        for (int i = 0; i < cdes.getLength(); i++) {
            Element cde = (Element) cdes.item(i);
            State.CentralOrder order = state.openCentralOrder(cde.getAttribute("idCde"));
            if (order == null || !order.type.equals(cde.getAttribute("Type"))) {
                return Response.text(409, "Order " + cde.getAttribute("idCde") + " is not awaiting reception");
            }
            orders.add(order);
            reception.commandes.add(order.numCde);
        }
        NodeList saisies = call.root().getElementsByTagName("saisie");
        for (int i = 0; i < saisies.getLength(); i++) {
            Element saisie = (Element) saisies.item(i);
            String code = saisie.getAttribute("CodeProduit");
            String quantity = saisie.getAttribute("Quantite");
            if (!quantity.matches("\\d{1,6}") || Integer.parseInt(quantity) == 0) {
                return Response.text(400, "Bad quantity " + quantity + " for " + code);
            }
            boolean ordered = orders.stream().anyMatch(o -> o.lignes.stream().anyMatch(l -> l.code.equals(code)));
            if (!ordered || state.productByCode(code) == null) return Response.notFound("product " + code + " in the orders");
            reception.quantites.merge(code, Integer.parseInt(quantity), Integer::sum);
        }
        reception.pda = call.attributes().get("pda");
        reception.operateur = call.attributes().get("codeope");
        orders.forEach(o -> o.recue = true);
        reception.quantites.forEach((code, quantity) -> {
            State.Product product = state.productByCode(code);
            if (!product.stocks.isEmpty()) product.stocks.get(0).stock += quantity;
        });
        state.centralReceptions().add(reception);
        return Response.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><offipda xmlns=\"" + NAMESPACE
                + "\" request=\"RECEPPROD\" recep=\"" + state.centralReceptions().size() + "\"/>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
