// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Internet picking tile (tiles/officentral/PickingInternetActivity), through the central-ordering
 * relay in its JSON form, over {@link State}'s waves of web orders:
 * <ul>
 * <li>picking_internet/liste: the waves still to pick that are free or opened on the calling
 * handheld (rest/ReturnListWaves, objects/ListWaves);</li>
 * <li>picking_internet/flag: opens (controle "0") or frees (controle "1") waves and answers their
 * orders and products (rest/ReturnListProducts, objects/wavesdetails/ListProductsOfWaves);</li>
 * <li>picking_internet/traitement: records the picking of waves opened on the handheld, in pick and
 * pack (type_traitement 1, objects/pickandpack) or pick then pack (2, objects/pickthenpack); the
 * waves leave the list.</li>
 * </ul>
 * Nothing is changed unless the whole call is valid: 400 for a malformed call, 404 for an unknown
 * wave (or an order not in its wave), 409 for a wave already picked or opened on another handheld.
 */
final class InternetPickingRoutes {

    private final State state;

    InternetPickingRoutes(State state) {
        this.state = state;
    }

    /** {"nbvagues": n, "lignes": [{id_vague, libelle, date_vague, heure_vague, nombre_commande, nombre_produit}]}; nombre_produit = boxes ordered. */
    Response waves(Officentral.Call call) {
        String pda = call.content().path("id_pda").asText(null);
        List<Map<String, Object>> lignes = new ArrayList<>();
        for (State.InternetPickingWave w : state.internetPickingWaves()) {
            if (w.traitement != null || (w.pda != null && !w.pda.equals(pda))) continue;
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("id_vague", String.valueOf(w.id));
            line.put("libelle", w.libelle);
            line.put("date_vague", w.date);
            line.put("heure_vague", w.heure);
            line.put("nombre_commande", w.commandes.size());
            line.put("nombre_produit", w.commandes.stream().flatMap(o -> o.lignes.stream()).mapToInt(l -> l.quantite).sum());
            lignes.add(line);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("nbvagues", lignes.size());
        body.put("lignes", lignes);
        return Response.json(body);
    }

    /**
     * Flag: {id_pda, code_operateur, vagues: [{id_vague, controle}]}. "0" opens the wave on the
     * handheld for the operator, "1" frees it. Answers the waves' orders and products.
     */
    Response flag(Officentral.Call call) {
        String pda = call.content().path("id_pda").asText(null);
        List<State.InternetPickingWave> waves = new ArrayList<>();
        for (JsonNode v : call.content().path("vagues")) {
            String control = v.path("controle").asText();
            if (!control.equals("0") && !control.equals("1")) return Response.text(400, "controle " + control);
            Response refused = refusal(v.path("id_vague").asInt(), pda);
            if (refused != null) return refused;
            waves.add(state.internetPickingWave(v.path("id_vague").asInt()));
        }
        int i = 0;
        for (JsonNode v : call.content().path("vagues")) {
            boolean open = v.path("controle").asText().equals("0");
            State.InternetPickingWave w = waves.get(i++);
            w.pda = open ? pda : null;
            w.operateur = open ? call.content().path("code_operateur").asText(null) : null;
        }
        List<Map<String, Object>> idvague = new ArrayList<>();
        for (State.InternetPickingWave w : waves) {
            List<Map<String, Object>> commandes = new ArrayList<>();
            for (State.WebOrder o : w.commandes) {
                List<Map<String, Object>> lignes = new ArrayList<>();
                for (State.WebOrderLine l : o.lignes) {
                    State.Product p = state.productByCode(l.code);
                    Map<String, Object> line = new LinkedHashMap<>();
                    line.put("id_produit_OC", l.idProduitOC);
                    line.put("id_produit_LGO", p == null ? null : String.valueOf(p.id));
                    line.put("code", l.code);
                    line.put("designation", p == null ? l.code : p.designation);
                    line.put("qtecde", l.quantite);
                    lignes.add(line);
                }
                commandes.add(Map.of("num_commande", o.numCommande, "id_commande_OC", o.idCommandeOC, "ligne", lignes));
            }
            idvague.add(Map.of("id_vague", w.id, "commande", commandes));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id_pda", pda);
        body.put("idvague", idvague);
        return Response.json(body);
    }

    /**
     * Traitement: {id_pda, type_traitement, idvague: [{id_vague, commande: [{id_commande_OC, ligne:
     * [{code, qtecde, reliquat, depot: [{id_depot, qte_liv}], substitution: {code_substitue,
     * qte_substitue}}]}]}]}; pick then pack gives the taken quantities per product instead, in
     * prelevement_produit: [{code, reliquat, depot: [...], substitution: [{...}]}].
     */
    Response treat(Officentral.Call call) {
        JsonNode content = call.content();
        String pda = content.path("id_pda").asText(null);
        int type = content.path("type_traitement").asInt();
        if (type != 1 && type != 2) return Response.text(400, "type_traitement " + type);
        State.InternetPicking picking = new State.InternetPicking();
        picking.pda = pda;
        picking.traitement = type;
        for (JsonNode v : content.path("idvague")) {
            int id = v.path("id_vague").asInt();
            Response refused = refusal(id, pda);
            if (refused != null) return refused;
            State.InternetPickingWave wave = state.internetPickingWave(id);
            if (wave.pda == null) return Response.text(409, "Wave " + id + " is not opened");
            picking.vagues.add(id);
            for (JsonNode o : v.path("commande")) {
                int order = o.path("id_commande_OC").asInt();
                if (wave.commandes.stream().noneMatch(c -> c.idCommandeOC == order)) return Response.notFound("order " + order + " in wave " + id);
                if (type == 2) continue;
                for (JsonNode l : o.path("ligne")) {
                    State.PickedWebProduct product = picked(l, l.path("substitution"));
                    product.vague = id;
                    product.commande = order;
                    picking.produits.add(product);
                }
            }
        }
        if (picking.vagues.isEmpty()) return Response.text(400, "No wave");
        for (JsonNode p : content.path("prelevement_produit")) {
            if (type == 2) picking.produits.add(picked(p, p.path("substitution").path(0)));
        }
        for (int id : picking.vagues) state.internetPickingWave(id).traitement = type;
        state.internetPickings().add(picking);
        return Response.noContent();
    }

    /** 404 for an unknown wave, 409 for one already picked or opened on another handheld, else null. */
    private Response refusal(int id, String pda) {
        State.InternetPickingWave wave = state.internetPickingWave(id);
        if (wave == null) return Response.notFound("wave " + id);
        if (wave.traitement != null) return Response.text(409, "Wave " + id + " already picked");
        if (wave.pda != null && !wave.pda.equals(pda)) return Response.text(409, "Wave " + id + " opened on " + wave.pda);
        return null;
    }

    private static State.PickedWebProduct picked(JsonNode line, JsonNode substitution) {
        State.PickedWebProduct product = new State.PickedWebProduct();
        product.code = line.path("code").asText(null);
        product.reliquat = line.path("reliquat").asText(null);
        for (JsonNode d : line.path("depot")) {
            product.livraisons.merge(d.path("id_depot").asInt(), d.path("qte_liv").asInt(), Integer::sum);
            product.livre += d.path("qte_liv").asInt();
        }
        if (substitution.isObject()) {
            product.substitut = substitution.path("code_substitue").asText(null);
            product.qteSubstituee = substitution.path("qte_substitue").asInt();
        }
        return product;
    }
}
