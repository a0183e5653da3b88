// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The central relay's calls of the restock and product return tiles (tiles/officentral/picking/rest:
 * SuppliersService, RecipientsService, ReturnReasonsService, ProductSearchService, RestockService,
 * ReturnService), registered in {@link Officentral}'s handler map. A call of the wrong type
 * answers 405.
 */
final class RestockRoutes {

    private RestockRoutes() {
    }

    /**
     * get approvisionneurs / destinataires: {@code [[JsonSupplier]]} (the app reads child 0 of the
     * array), by weight; an empty list is {@code [[]]}.
     */
    static Response partners(State state, Officentral.Call call, boolean suppliers) {
        if (!"get".equals(call.type())) return wrongType(call);
        State.Restock restock = state.restock();
        List<Map<String, Object>> list = new ArrayList<>();
        (suppliers ? restock.suppliers : restock.recipients).stream().sorted(Comparator.comparingInt(p -> p.weight))
                .forEach(p -> {
                    Map<String, Object> json = new LinkedHashMap<>();
                    json.put("is_wms", p.wms ? 1 : 0);
                    json.put("is_authorized", p.authorized ? 1 : 0);
                    json.put("weight", p.weight);
                    json.put("id_appro_dest", p.idApproDest);
                    json.put("id_pharma", p.idPharma);
                    json.put("designation", p.designation);
                    list.add(json);
                });
        return Response.json(List.of(list));
    }

    /** get retourpdt/commentaire: {@code {"lignes":[JsonReturnReason]}}. */
    static Response returnReasons(State state, Officentral.Call call) {
        if (!"get".equals(call.type())) return wrongType(call);
        List<Map<String, Object>> lignes = new ArrayList<>();
        for (State.ReturnReason reason : state.restock().returnReasons) {
            lignes.add(Map.of("id", reason.id, "designation", reason.designation));
        }
        return Response.json(Map.of("lignes", lignes));
    }

    /**
     * get produit/recherche, content {code, designation}: the catalogue's products whose code is
     * the code sent, else whose name matches the designation pattern (% any text, case ignored), as
     * {@code {"lignes":[JsonProduct]}}; 404 when none matches, 400 without a criterion.
     */
    static Response productSearch(State state, Officentral.Call call) {
        if (!"get".equals(call.type())) return wrongType(call);
        String code = call.content().path("code").asText("");
        String designation = call.content().path("designation").asText("");
        if (code.isBlank() && designation.isBlank()) return Response.text(400, "No code nor designation");
        Pattern name = Pattern.compile(Pattern.quote(designation).replace("%", "\\E.*\\Q"),
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        State.Restock restock = state.restock();
        List<Map<String, Object>> lignes = new ArrayList<>();
        for (State.CentralProduct central : restock.catalog) {
            State.Product p = state.product(central.idLgo);
            if (p == null || !(code.isBlank() ? name.matcher(p.designation).matches() : code.equals(p.code))) continue;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id-produit", central.idProduit);
            json.put("id-pharma", restock.idPharma);
            json.put("despharma", restock.designation);
            json.put("idlgo", p.id);
            json.put("code-cip", p.code);
            json.put("code-ean", p.code);
            json.put("designation", p.designation);
            json.put("qte-stock", p.stocks.stream().mapToInt(s -> s.stock).sum());
            json.put("moyvte", central.moyenneVente);
            json.put("reass-encours", state.restockInProgress(central.idProduit));
            lignes.add(json);
        }
        if (lignes.isEmpty()) return Response.notFound("product " + (code.isBlank() ? designation : code));
        return Response.json(Map.of("lignes", lignes));
    }

    /**
     * patch reassort/creation, content JsonRestock: an order (type_mouvement C) from an authorized
     * supplier, or a return (R) to an authorized recipient with a known reason (commentaire) whose
     * depot quantities add up to each line's quantity. Recorded as a movement; a return lowers the
     * stocks it names (the n-th depot entry of a name is the product's n-th stock row of that depot).
     * 404 unknown partner, reason, product or depot; 403 partner not authorized; 409 more than the
     * stock; 400 malformed; nothing is kept unless all is right. Answers {@code {"id_reass": id}}.
     */
    static Response creation(State state, Officentral.Call call) {
        if (!"patch".equals(call.type())) return wrongType(call);
        JsonNode content = call.content();
        State.Restock restock = state.restock();
        State.RestockMovement movement = new State.RestockMovement();
        movement.type = content.path("type_mouvement").asText("");
        movement.idApprovisionneur = content.path("id_approvisionneur").asText("");
        movement.idDestinataire = content.path("id_destinataire").asText("");
        movement.commentaire = content.path("commentaire").asText("");
        movement.pda = content.path("id_pda").asText(null);
        boolean order = "C".equals(movement.type);
        if (!order && !"R".equals(movement.type)) return Response.text(400, "Bad type_mouvement " + movement.type);
        String partnerId = order ? movement.idApprovisionneur : movement.idDestinataire;
        State.CentralPartner partner = (order ? restock.suppliers : restock.recipients).stream()
                .filter(p -> p.idPharma.equals(partnerId)).findFirst().orElse(null);
        if (partner == null) return Response.notFound((order ? "supplier " : "recipient ") + partnerId);
        if (!partner.authorized) return Response.text(403, "Not authorized: " + partnerId);
        if (!order && restock.returnReasons.stream().noneMatch(r -> r.designation.equals(movement.commentaire))) {
            return Response.notFound("return reason " + movement.commentaire);
        }
        JsonNode lines = content.path("lignes");
        if (!lines.isArray() || lines.isEmpty()) return Response.text(400, "No lignes");
        Map<State.GeoStock, Integer> taken = new HashMap<>();
        for (JsonNode line : lines) {
            State.MovementLine kept = new State.MovementLine();
            kept.idProduit = line.path("id_produit").asInt(-1);
            kept.idLgo = line.path("id_lgo").asInt(-1);
            kept.code = line.path("code").asText(null);
            kept.quantite = line.path("qtecde").asInt(0);
            String forced = line.path("commande_forcee").asText("");
            kept.forcee = forced.isEmpty() ? null : "O".equals(forced);
            State.CentralProduct central = restock.catalog.stream()
                    .filter(c -> c.idProduit == kept.idProduit && c.idLgo == kept.idLgo).findFirst().orElse(null);
            State.Product product = central == null ? null : state.product(central.idLgo);
            if (product == null) return Response.notFound("product " + kept.idProduit + "/" + kept.idLgo);
            if (kept.quantite <= 0) return Response.text(400, "Bad qtecde for " + kept.idProduit);
            Map<String, Integer> seen = new HashMap<>();
            int sum = 0;
            for (JsonNode depot : line.path("depots")) {
                State.MovementDepot d = new State.MovementDepot();
                d.depot = depot.path("nom_depot").asText("");
                d.quantite = depot.path("qte").asInt(-1);
                int rank = seen.merge(d.depot, 1, Integer::sum);
                List<State.GeoStock> rows = product.stocks.stream().filter(s -> d.depot.equals(s.depot)).toList();
                if (rows.size() < rank) return Response.notFound("depot " + d.depot + " #" + rank + " of " + product.id);
                if (d.quantite < 0) return Response.text(400, "Bad qte for depot " + d.depot);
                State.GeoStock row = rows.get(rank - 1);
                if (taken.merge(row, d.quantite, Integer::sum) > row.stock) {
                    return Response.text(409, "More than the stock of " + d.depot + " #" + rank + " of " + product.id);
                }
                sum += d.quantite;
                kept.depots.add(d);
            }
            if (!order && sum != kept.quantite) return Response.text(400, "Depot quantities do not add up to " + kept.quantite);
            movement.lignes.add(kept);
        }
        if (!order) taken.forEach((row, quantity) -> row.stock -= quantity);
        movement.id = restock.movements.stream().mapToInt(m -> m.id).max().orElse(0) + 1;
        restock.movements.add(movement);
        return Response.json(Map.of("id_reass", movement.id));
    }

    private static Response wrongType(Officentral.Call call) {
        return Response.text(405, "Type " + call.type() + " not accepted by " + call.url());
    }
}
