// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.time.LocalDate;

/**
 * Export list tile: {@code POST lgpi.query/rest/v1/offipda/listecodesproduits}, body as
 * tiles/exportlist/rest/ExportListService writes it:
 * {@code <ListeCodesProduits xmlns="http://tempuri.org/XMLSchema.xsd" nomListe=".." idOperateur=".."><codeProduit>code</codeProduit>...</ListeCodesProduits>}.
 * <p>
 * The list is kept in {@link State#exportedLists()} under its name (a list sent again under a
 * name replaces it). 204 when stored; 400 for an unreadable body, a blank name or no code; 404
 * when a code is no product or the operator id (when one is sent) is no operator: then nothing is
 * kept.
 */
final class ExportListRoutes {

    private ExportListRoutes() {
    }

    static void register(Router router, State state) {
        router.add("POST", "lgpi.query/rest/v1/offipda/listecodesproduits", r -> exportList(state, r));
    }

    private static Response exportList(State state, Request request) {
        State.ExportedList list = new State.ExportedList();
        list.date = LocalDate.now().toString();
        try {
            Element root = Request.xmlRoot(new InputSource(new StringReader(request.bodyText())));
            if (!"ListeCodesProduits".equals(root.getLocalName())) return Response.text(400, "Root is not ListeCodesProduits");
            list.nom = root.getAttribute("nomListe").trim();
            list.idOperateur = root.getAttribute("idOperateur").trim();
            NodeList codes = root.getElementsByTagNameNS("*", "codeProduit");
            for (int i = 0; i < codes.getLength(); i++) {
                list.codes.add(codes.item(i).getTextContent().trim());
            }
        } catch (Exception e) {
            return Response.text(400, "Unreadable list: " + e.getMessage());
        }
        if (list.nom.isEmpty()) return Response.text(400, "No list name");
        if (list.codes.isEmpty()) return Response.text(400, "No product code");
        if (!list.idOperateur.isEmpty()
                && state.operators().stream().noneMatch(o -> String.valueOf(o.id).equals(list.idOperateur))) {
            return Response.notFound("operator " + list.idOperateur);
        }
        for (String code : list.codes) {
            if (state.productByCode(code) == null) return Response.notFound("product " + code);
        }
        state.exportedLists().removeIf(l -> l.nom.equals(list.nom));
        state.exportedLists().add(list);
        return Response.noContent();
    }
}
