// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Supplier return tile, through the central-ordering relay's XML form
 * ({@code <offipda ... request="R" pda="name" [idope codeope]>BODY</offipda>}, as
 * RetourFournisseurService writes it):
 * <ul>
 * <li>REFPDA (no body): opens a return for the PDA, or keeps the one it has open;</li>
 * <li>RETOUR, body {@code <scan><idprod>code</idprod><qte>n</qte></scan>}: adds the quantity to the
 * product's line of the PDA's open return;</li>
 * <li>CLOTURE (no body): closes the PDA's open return, its lines forming one closed return.</li>
 * </ul>
 * Answers 200 with the return ({@code <retour numero cloture lignes/>}); 400 for a missing PDA,
 * product or quantity, or a quantity that is not a whole number above 0; 404 for a code that is
 * no product; 409 for a line or a closing without an open return, and for closing an empty one.
 */
final class SupplierReturnRoutes {

    private final State state;

    SupplierReturnRoutes(State state) {
        this.state = state;
    }

    Response open(Officentral.Call call) {
        String pda = call.root().getAttribute("pda");
        if (pda.isEmpty()) return Response.text(400, "No pda");
        State.SupplierReturn open = state.openSupplierReturn(pda);
        if (open == null) {
            open = new State.SupplierReturn();
            open.numero = state.supplierReturns().stream().mapToInt(r -> r.numero).max().orElse(0) + 1;
            open.pda = pda;
            state.supplierReturns().add(open);
        }
        return answer(call, open);
    }

    Response line(Officentral.Call call) {
        State.SupplierReturn open = state.openSupplierReturn(call.root().getAttribute("pda"));
        if (open == null) return Response.text(409, "No supplier return open on this PDA (REFPDA first)");
        String code = text(call.root(), "idprod");
        String quantityText = text(call.root(), "qte");
        if (code == null || quantityText == null) return Response.text(400, "scan needs idprod and qte");
        int quantity;
        try {
            quantity = Integer.parseInt(quantityText);
        } catch (NumberFormatException e) {
            return Response.text(400, "Unreadable quantity: " + quantityText);
        }
        if (quantity <= 0) return Response.text(400, "Quantity must be above 0: " + quantity);
        if (state.productByCode(code) == null) return Response.notFound("product " + code);
        State.SupplierReturnLine line = open.lignes.stream().filter(l -> l.code.equals(code)).findFirst().orElse(null);
        if (line == null) {
            line = new State.SupplierReturnLine();
            line.code = code;
            open.lignes.add(line);
        }
        line.quantite += quantity;
        open.operateur = call.root().getAttribute("codeope");
        return answer(call, open);
    }

    Response close(Officentral.Call call) {
        State.SupplierReturn open = state.openSupplierReturn(call.root().getAttribute("pda"));
        if (open == null) return Response.text(409, "No supplier return open on this PDA");
        if (open.lignes.isEmpty()) return Response.text(409, "Supplier return " + open.numero + " has no line");
        open.cloture = true;
        open.operateur = call.root().getAttribute("codeope");
        return answer(call, open);
    }

    private static Response answer(Officentral.Call call, State.SupplierReturn r) {
        return Response.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><offipda request=\"" + call.request() + "\"><retour numero=\""
                + r.numero + "\" cloture=\"" + r.cloture + "\" lignes=\"" + r.lignes.size() + "\"/></offipda>");
    }

    /** Trimmed text of the first element of that name, or null. */
    private static String text(Element root, String name) {
        NodeList nodes = root.getElementsByTagName(name);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }
}
