// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Order receipt tile (tiles/orderreceipt): the supplier orders awaiting receipt, the products due
 * to customers, and the receipt the app sends. A recorded receipt closes its orders (no longer
 * listed) and adds the received quantities to the products' stock.
 */
final class OrderRoutes {

    private static final String NAMESPACE = "http://www.obnorio.com/schema/lgpi/commande";

    private OrderRoutes() {
    }

    static void register(Router router, State state) {
        router.add("GET", "lgpi.query/rest/v2/commande/lister", r -> openOrders(state, r))
                .add("GET", "lgpi.query/rest/v1/offipda/listerProduitsDus", r -> dueProducts(state))
                .add("POST", "lgpi.query/rest/v1/offipda/commande", r -> receive(state, r));
    }

    // ---- GET v2/commande/lister?typeCommande=TOUS_TYPES|REPARTITEUR|DIRECT ----

    /** OrderReceiptList (simple-xml, dates yyyy/MM/dd HH:mm:ss): the orders not yet received. */
    private static Response openOrders(State state, Request r) {
        String type = r.query("typeCommande") == null ? "TOUS_TYPES" : r.query("typeCommande");
        if (!List.of("TOUS_TYPES", "REPARTITEUR", "DIRECT").contains(type)) {
            return Response.text(400, "Unknown typeCommande " + type);
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>")
                .append("<ns2:listeReceptionCommande xmlns:ns2=\"").append(NAMESPACE).append("\">");
        for (State.SupplierOrder o : state.supplierOrders()) {
            if (o.recue || !(type.equals("TOUS_TYPES") || type.equals(o.typeCommande))) continue;
            xml.append("<lstReceptionCommande idCommande=\"").append(o.idCommande)
                    .append("\" numCommande=\"").append(o.numCommande).append("\">")
                    .append("<typeCommande>").append(escape(o.typeCommande)).append("</typeCommande>")
                    .append("<nomFournisseur>").append(escape(o.nomFournisseur)).append("</nomFournisseur>");
            if (o.dateCommande != null) xml.append("<dateCommande>").append(o.dateCommande).append("</dateCommande>");
            if (o.codeCdeSpeciale != null) {
                xml.append("<codeCdeSpeciale>").append(escape(o.codeCdeSpeciale)).append("</codeCdeSpeciale>");
            }
            xml.append("</lstReceptionCommande>");
        }
        return Response.xml(xml.append("</ns2:listeReceptionCommande>").toString());
    }

    // ---- GET v1/offipda/listerProduitsDus ----

    /** DueProductList: {"produitsDus":[{codeProduit, designation, qte}]}, the products still due. */
    private static Response dueProducts(State state) {
        List<Map<String, Object>> due = new ArrayList<>();
        for (State.DueProduct d : state.dueProducts()) {
            if (d.qte <= 0) continue;
            State.Product p = state.productByCode(d.code);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("codeProduit", d.code);
            item.put("designation", p == null ? null : p.designation);
            item.put("qte", d.qte);
            due.add(item);
        }
        return Response.json(Map.of("produitsDus", due));
    }

    // ---- POST v1/offipda/commande ----

    /**
     * CdeRecept: {@code <cde NumCde Type NomFourn DateCde/>} per order, {@code <saisie IdentProduit
     * Quantite/>} per product code or datamatrix code (escaped by TransmitOrderService). Nothing is
     * recorded unless all of it is valid: 409 for an order that is not awaiting receipt, 404 for a
     * product the pharmacy does not know, 400 for a malformed body. 204 once recorded.
     */
    private static Response receive(State state, Request r) {
        Element root;
        try {
            root = Request.xmlRoot(new InputSource(new ByteArrayInputStream(r.body)));
        } catch (Exception e) {
            return Response.text(400, "Malformed receipt: " + e.getMessage());
        }
        if (!"CdeRecept".equals(root.getLocalName())) return Response.text(400, "Not a CdeRecept");

        List<State.SupplierOrder> orders = new ArrayList<>();
        NodeList cdes = root.getElementsByTagNameNS("*", "cde");
        for (int i = 0; i < cdes.getLength(); i++) {
            String num = ((Element) cdes.item(i)).getAttribute("NumCde");
            State.SupplierOrder order = isNumber(num) ? state.openSupplierOrder(Integer.parseInt(num)) : null;
            if (order == null) return Response.text(409, "Order " + num + " is not awaiting receipt");
            orders.add(order);
        }

        State.Receipt receipt = new State.Receipt();
        Map<State.Product, Integer> received = new LinkedHashMap<>();
        NodeList saisies = root.getElementsByTagNameNS("*", "saisie");
        for (int i = 0; i < saisies.getLength(); i++) {
            Element saisie = (Element) saisies.item(i);
            String ident;
            try {
                ident = unescape(saisie.getAttribute("IdentProduit"));
            } catch (RuntimeException e) {
                return Response.text(400, "Bad escape in " + saisie.getAttribute("IdentProduit"));
            }
            String quantity = saisie.getAttribute("Quantite");
            if (!isNumber(quantity) || Integer.parseInt(quantity) <= 0) {
                return Response.text(400, "Bad quantity " + quantity + " for " + ident);
            }
            boolean datamatrix = ident.startsWith("01") && ident.length() > 16;
            // A datamatrix code starts with its GTIN (AI 01, 14 digits): the CIP13 is its last 13.
            String code = datamatrix ? ident.substring(3, 16) : ident;
            State.Product product = state.productByCode(code);
            if (product == null) return Response.notFound("product " + ident);
            received.merge(product, Integer.parseInt(quantity), Integer::sum);
            receipt.quantites.merge(product.code, Integer.parseInt(quantity), Integer::sum);
            if (datamatrix) receipt.datamatrix.add(ident);
        }

        for (State.SupplierOrder order : orders) {
            order.recue = true;
            receipt.numCommandes.add(order.numCommande);
        }
        received.forEach((product, quantity) -> {
            if (product.stocks.isEmpty()) {
                State.GeoStock stock = new State.GeoStock();
                stock.zone = state.zones().isEmpty() ? 0 : state.zones().get(0).id;
                stock.depot = "Officine";
                product.stocks.add(stock);
            }
            product.stocks.get(0).stock += quantity;
        });
        state.receipts().add(receipt);
        return Response.noContent();
    }

    private static boolean isNumber(String text) {
        return text != null && text.matches("-?\\d{1,9}");
    }

    /** Undoes TransmitOrderService.ESCAPE_DATAMATRIX_CHARS: \x1d, \\uXXXX, \" \\ \/ and \t \n \r \b \f. */
    static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '\\' || i + 1 == text.length()) {
                out.append(c);
                continue;
            }
            char next = text.charAt(++i);
            switch (next) {
                case 'x' -> {
                    out.append((char) Integer.parseInt(text.substring(i + 1, i + 3), 16));
                    i += 2;
                }
                case 'u' -> {
                    out.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
                    i += 4;
                }
                case 't' -> out.append('\t');
                case 'n' -> out.append('\n');
                case 'r' -> out.append('\r');
                case 'b' -> out.append('\b');
                case 'f' -> out.append('\f');
                default -> out.append(next);
            }
        }
        return out.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
