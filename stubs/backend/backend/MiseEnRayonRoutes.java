// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shelving tile (tiles/miseenrayon/rest/MiseEnRayonService, lgpi.query/rest/v1/offipda/miseEnRayon...)
 * and its tags ({@link TagRoutes}): the products waiting for shelving, kept in {@link State}.
 * Shape of a line: tiles/miseenrayon/object/MiseEnRayonProduit, read strictly by the app.
 */
final class MiseEnRayonRoutes {

    private static final String BASE = "lgpi.query/rest/v1/offipda/miseEnRayon";
    private static final String MODULE = "MISEENRAYON_PRODUIT";

    private MiseEnRayonRoutes() {
    }

    static void register(Router router, State state) {
        router.add("GET", BASE, r -> Response.json(Map.of("miseEnRayons", pending(state))))
                .add("PUT", BASE, r -> save(state, r))
                .add("GET", BASE + "/productsWithTags", r -> productsWithTags(state))
                .add("GET", BASE + "/produit/{id}", r -> lineOfProduct(state, r.param("id")))
                .add("POST", BASE + "/process/{id}", r -> process(state, r));
        TagRoutes.register(router, state);
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static List<Map<String, Object>> pending(State state) {
        List<Map<String, Object>> list = new ArrayList<>();
        state.shelving().stream().filter(e -> e.processedBy == null).forEach(e -> list.add(lineJson(state, e)));
        return list;
    }

    /** The products carrying tags of the module, each with its tags (ProductWithTag). */
    private static Response productsWithTags(State state) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Product p : state.products()) {
            List<Map<String, Object>> tags = TagRoutes.tagsJson(state, p.id, MODULE);
            if (tags.isEmpty()) continue;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("codeProduit", p.code);
            json.put("designation", p.designation);
            json.put("tags", tags);
            list.add(json);
        }
        return Response.json(list);
    }

    /** The product's pending line, the one added by hand first; 204 when none, 404 for an unknown product. */
    private static Response lineOfProduct(State state, String idText) {
        State.Product product = state.product(number(idText));
        if (product == null) return Response.notFound("product " + idText);
        return state.shelving().stream()
                .filter(e -> e.idProduit == product.id && e.processedBy == null)
                .min(Comparator.comparing(e -> e.dateReapproEpoch != 0))
                .map(e -> Response.json(lineJson(state, e)))
                .orElse(Response.noContent());
    }

    /**
     * PUT of a line from the detail screen: idMiseEnRayon 0 adds a line by hand, else the pending
     * line's quantity is replaced (409 once it is processed or gone). The new tags it carries are set.
     */
    private static Response save(State state, Request r) throws Exception {
        JsonNode body = Response.MAPPER.readTree(r.body);
        State.Product product = state.product(body.path("idProduit").asInt());
        if (product == null) return Response.notFound("product " + body.path("idProduit"));
        int id = body.path("idMiseEnRayon").asInt();
        State.ShelvingEntry entry;
        if (id == 0) {
            entry = new State.ShelvingEntry();
            entry.idMiseEnRayon = state.shelving().stream().mapToInt(e -> e.idMiseEnRayon).max().orElse(0) + 1;
            entry.idProduit = product.id;
            entry.dateCreationEpoch = System.currentTimeMillis();
            entry.idOperateur = body.path("idOperateur").asInt();
            state.shelving().add(entry);
        } else {
            entry = state.shelvingEntry(id);
            if (entry == null || entry.processedBy != null || entry.idProduit != product.id) return Response.text(409, "");
        }
        entry.quantite = body.path("quantite").asInt();
        addNewTags(state, product.id, body.path("tags"));
        return Response.json(lineJson(state, entry));
    }

    /**
     * POST process/{id}?idOperateur=&quantity= with the selected tags: 404 for an unknown line, 409
     * with the name of the operator who shelved it meanwhile, 409 without body when its quantity
     * changed since the app read it; else the line is shelved and leaves the list.
     */
    private static Response process(State state, Request r) throws Exception {
        State.ShelvingEntry entry = state.shelvingEntry(number(r.param("id")));
        if (entry == null) return Response.notFound("shelving line " + r.param("id"));
        if (entry.processedBy != null) {
            State.Operator by = state.operators().stream().filter(o -> o.id == entry.processedBy).findFirst().orElse(null);
            return Response.text(409, by == null ? "?" : by.prenom + " " + by.nom);
        }
        if (number(r.query("quantity")) != entry.quantite) return Response.text(409, "");
        entry.processedBy = number(r.query("idOperateur"));
        addNewTags(state, entry.idProduit, Response.MAPPER.readTree(r.body));
        return Response.noContent();
    }

    /** Sets the tags the app selected without storing them yet (offipdaTagId 0). */
    private static void addNewTags(State state, int productId, JsonNode tags) {
        for (JsonNode tag : tags) {
            int templateId = tag.path("offipdaTagTemplate").path("tagTemplateId").asInt();
            if (tag.path("offipdaTagId").asInt() == 0 && state.shelvingTagTemplate(templateId) != null) {
                TagRoutes.add(state, productId, templateId, tag.path("operateurId").asInt(), tag.path("customLabel").textValue());
            }
        }
    }

    /** MiseEnRayonProduit: the line, its product's code, name, stock and first zone, and its tags. */
    private static Map<String, Object> lineJson(State state, State.ShelvingEntry e) {
        State.Product p = state.product(e.idProduit);
        String zone = p.stocks.isEmpty() ? null : state.zones().stream()
                .filter(z -> z.id == p.stocks.get(0).zone).map(z -> z.libelle).findFirst().orElse(null);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("idMiseEnRayon", e.idMiseEnRayon);
        json.put("quantite", e.quantite);
        json.put("dateReapproEpoch", e.dateReapproEpoch);
        json.put("idProduit", p.id);
        json.put("codeProduit", p.code);
        json.put("designation", p.designation);
        json.put("stock", p.stocks.stream().mapToInt(s -> s.stock).sum());
        json.put("zoneGeo", zone);
        json.put("idOperateur", e.idOperateur);
        json.put("operateurPickerId", e.operateurPickerId);
        json.put("dateCreationEpoch", e.dateCreationEpoch);
        json.put("tags", TagRoutes.tagsJson(state, p.id, MODULE));
        return json;
    }
}
