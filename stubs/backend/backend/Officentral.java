// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The central-ordering relay, POST lgpi.query/rest/v1/officentral/appelvialgpi, body in one of the
 * two forms OfficentralService writes:
 * <ul>
 * <li>JSON: a first line {@code <?xml version="1.0" encoding="UTF-8" type="ocpda"?>} then
 * {@code {"request":"ocpda","url":"/api/pda/...","type":"get|patch|post","content":{"id_pda":..}}},
 * dispatched on url;</li>
 * <li>XML: {@code <offipda ... request="ASKCOM" pda=".." [idope codeope]>BODY</offipda>}, dispatched
 * on the request attribute.</li>
 * </ul>
 * An unknown url or request answers 404, an unreadable body 400.
 */
final class Officentral {

    /** One relayed call. JSON form: url, type, content. XML form: request, attributes, root element. */
    record Call(String url, String type, JsonNode content, String request, Map<String, String> attributes, Element root) {
        boolean isXml() {
            return root != null;
        }
    }

    @FunctionalInterface
    interface RelayHandler {
        Response handle(Call call) throws Exception;
    }

    private static final Pattern PROLOG = Pattern.compile("^\\s*<\\?xml[^>]*\\?>\\s*");

    private final State state;
    private final Map<String, RelayHandler> handlers = new HashMap<>();

    Officentral(State state) {
        this.state = state;
        // central reception (XML form): ASKCOM lists the central orders, RECEPPROD records a reception
        CentralReceptionRoutes centralReception = new CentralReceptionRoutes(state);
        handlers.put("ASKCOM", centralReception::orders);
        handlers.put("RECEPPROD", centralReception::receive);
        handlers.put("/api/pda/approvisionneurs", c -> RestockRoutes.partners(state, c, true));
        handlers.put("/api/pda/destinataires", c -> RestockRoutes.partners(state, c, false));
        handlers.put("/api/pda/retourpdt/commentaire", c -> RestockRoutes.returnReasons(state, c));
        handlers.put("/api/pda/produit/recherche", c -> RestockRoutes.productSearch(state, c));
        handlers.put("/api/pda/reassort/creation", c -> RestockRoutes.creation(state, c));
        handlers.put("/api/pda/picking/liste", this::pickingList);
        // supplier return (XML form): REFPDA at start, RETOUR per product, CLOTURE at the end
        SupplierReturnRoutes supplierReturn = new SupplierReturnRoutes(state);
        handlers.put("REFPDA", supplierReturn::open);
        handlers.put("RETOUR", supplierReturn::line);
        handlers.put("CLOTURE", supplierReturn::close);
        // picking (JSON form): the requests' lines, taking/releasing them on a PDA, the responses
        PickingRoutes picking = new PickingRoutes(state);
        handlers.put("/api/pda/picking/listecontrole", picking::controlList);
        handlers.put("/api/pda/picking/flag", picking::flag);
        handlers.put("/api/pda/picking/reponse", picking::response);
        // internet packing (JSON form): lots listed, flagged while packed, treated at the end
        InternetPackingRoutes internetPacking = new InternetPackingRoutes(state);
        handlers.put("/api/pda/packing_internet/liste", internetPacking::list);
        handlers.put("/api/pda/packing_internet/flag", internetPacking::flag);
        handlers.put("/api/pda/packing_internet/traitement", internetPacking::treat);
        // internet picking (JSON form): waves of web orders listed, opened or freed, picked
        InternetPickingRoutes internetPicking = new InternetPickingRoutes(state);
        handlers.put("/api/pda/picking_internet/liste", internetPicking::waves);
        handlers.put("/api/pda/picking_internet/flag", internetPicking::flag);
        handlers.put("/api/pda/picking_internet/traitement", internetPicking::treat);
    }

    Response handle(Request request) throws Exception {
        Call call;
        try {
            call = parse(request.bodyText());
        } catch (Exception e) {
            return Response.text(400, "Unreadable officentral request: " + e.getMessage());
        }
        String key = call.isXml() ? call.request() : call.url();
        RelayHandler handler = key == null ? null : handlers.get(key);
        return handler == null ? Response.notFound("officentral service " + key) : handler.handle(call);
    }

    static Call parse(String body) throws Exception {
        Matcher prolog = PROLOG.matcher(body);
        String rest = prolog.find() ? body.substring(prolog.end()) : body.trim();
        if (rest.startsWith("{")) {
            JsonNode json = Response.MAPPER.readTree(rest);
            return new Call(json.path("url").asText(null), json.path("type").asText(null),
                    json.has("content") ? json.get("content") : MissingNode.getInstance(), null, Map.of(), null);
        }
        Element root = Request.xmlRoot(new InputSource(new StringReader(rest)));
        if (!"offipda".equals(root.getTagName())) throw new IllegalArgumentException("root is " + root.getTagName());
        Map<String, String> attributes = new LinkedHashMap<>();
        for (int i = 0; i < root.getAttributes().getLength(); i++) {
            attributes.put(root.getAttributes().item(i).getNodeName(), root.getAttributes().item(i).getNodeValue());
        }
        return new Call(null, null, MissingNode.getInstance(), root.getAttribute("request"), attributes, root);
    }

    // ---- /api/pda/picking/liste: {"lignes":[JsonPickingRequest]} ----

    private Response pickingList(Call call) {
        List<Map<String, Object>> lignes = new ArrayList<>();
        for (State.PickingRequest r : state.pickingRequests()) {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("id_reass", r.id);
            line.put("date_reassort", r.date);
            line.put("type_mouvement", r.typeMouvement);
            line.put("etat", r.etat);
            line.put("id_destinataire", r.idDestinataire);
            line.put("destinataire", r.destinataire);
            line.put("nombre_ligne", r.lignes.size());
            line.put("commentaire", r.commentaire);
            lignes.add(line);
        }
        return Response.json(Map.of("lignes", lignes));
    }
}
