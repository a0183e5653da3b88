// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Inventory tile: {@code POST lgpi.query/rest/v1/offipda/inventaire}, body as
 * InventaireListFragment.createProduitsXML writes it:
 * {@code <Inventaire xmlns="http://tempuri.org/XMLSchema.xsd"><saisie IdentProduit="code" Quantite="n" />...</Inventaire>}.
 * <p>
 * The count is kept in {@link State#inventories()} and becomes each product's stock: the lines of
 * one code are added up (rows left ungrouped), the first stock line of the product holds the total
 * and its other lines are emptied. 204 when stored; 400 for an unreadable body or quantity, 404
 * when a code is no product (then nothing is kept). An empty list is kept as an empty count.
 */
final class InventoryRoutes {

    private InventoryRoutes() {
    }

    static void register(Router router, State state) {
        router.add("POST", "lgpi.query/rest/v1/offipda/inventaire", r -> inventory(state, r));
    }

    private static Response inventory(State state, Request request) {
        State.InventoryCount count = new State.InventoryCount();
        count.date = LocalDate.now().toString();
        try {
            Element root = Request.xmlRoot(new InputSource(new StringReader(request.bodyText())));
            if (!"Inventaire".equals(root.getLocalName())) return Response.text(400, "Root is not Inventaire");
            NodeList saisies = root.getElementsByTagNameNS("*", "saisie");
            for (int i = 0; i < saisies.getLength(); i++) {
                Element saisie = (Element) saisies.item(i);
                State.InventoryLine line = new State.InventoryLine();
                line.code = saisie.getAttribute("IdentProduit");
                line.quantite = Integer.parseInt(saisie.getAttribute("Quantite"));
                if (line.quantite < 0) return Response.text(400, "Negative quantity for " + line.code);
                count.lines.add(line);
            }
        } catch (NumberFormatException e) {
            return Response.text(400, "Unreadable quantity: " + e.getMessage());
        } catch (Exception e) {
            return Response.text(400, "Unreadable inventory: " + e.getMessage());
        }

        Map<State.Product, Integer> totals = new LinkedHashMap<>();
        for (State.InventoryLine line : count.lines) {
            State.Product product = state.productByCode(line.code);
            if (product == null) return Response.notFound("product " + line.code);
            totals.merge(product, line.quantite, Integer::sum);
        }
        totals.forEach((product, total) -> {
            for (int i = 0; i < product.stocks.size(); i++) {
                product.stocks.get(i).stock = i == 0 ? total : 0;
            }
        });
        state.inventories().add(count);
        return Response.noContent();
    }

    /** Date of the last count that holds the code, or null. */
    static String lastCountDate(State state, String code) {
        String date = null;
        for (State.InventoryCount count : state.inventories()) {
            if (count.lines.stream().anyMatch(l -> l.code.equals(code))) date = count.date;
        }
        return date;
    }
}
