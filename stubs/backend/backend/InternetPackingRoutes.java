// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Internet packing tile (tiles/officentral/PackingInternetActivity), through the central-ordering
 * relay in its JSON form. A PDA lists the lots (packing_internet/liste), flags the one it packs
 * (packing_internet/flag, controle 1; controle 0 opens it again) and sends its treatment at the end
 * (packing_internet/traitement): a treated lot is no longer listed. A lot flagged by another PDA is
 * not listed and cannot be flagged nor treated (409); an unknown or treated lot answers 404.
 */
final class InternetPackingRoutes {

    private final State state;

    InternetPackingRoutes(State state) {
        this.state = state;
    }

    /** liste: {"nblot":n,"lignes":[{id_lot, Lot_libelle, date_lot, heure_lot, nombre_commande}]} (packinginternet Operateur, Lot). */
    Response list(Officentral.Call call) {
        String pda = call.content().path("id_pda").asText();
        List<Map<String, Object>> lignes = new ArrayList<>();
        for (State.PackingLot lot : state.packingLots()) {
            if (lot.traite || (lot.pda != null && !lot.pda.equals(pda))) continue;
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("id_lot", lot.id);
            line.put("Lot_libelle", lot.libelle);
            line.put("date_lot", lot.date);
            line.put("heure_lot", lot.heure);
            line.put("nombre_commande", lot.commandes.size());
            lignes.add(line);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("nblot", lignes.size());
        answer.put("lignes", lignes);
        return Response.json(answer);
    }

    /**
     * flag: {code_operateur, nom, prenom, lots:[{id_lot, controle}]}. controle 1 flags the lots for
     * the PDA, 0 opens them again. Answers {"id_pda", "idlot":[{id_lot, reassort, commande:[...]}]}
     * (packinginternet lotdetail Flag, Detail, Order, Line). Nothing changes unless every lot can.
     */
    Response flag(Officentral.Call call) {
        String pda = call.content().path("id_pda").asText();
        JsonNode lots = call.content().path("lots");
        if (!lots.isArray() || lots.isEmpty()) return Response.text(400, "No lot to flag");
        List<State.PackingLot> flagged = new ArrayList<>();
        for (JsonNode node : lots) {
            int controle = node.path("controle").asInt(-1);
            if (controle != 0 && controle != 1) return Response.text(400, "Bad controle " + node.path("controle"));
            Response refused = refusal(node.path("id_lot").asInt(-1), pda);
            if (refused != null) return refused;
            flagged.add(state.packingLot(node.path("id_lot").asInt()));
        }
        List<Map<String, Object>> details = new ArrayList<>();
        for (int i = 0; i < flagged.size(); i++) {
            State.PackingLot lot = flagged.get(i);
            boolean take = lots.get(i).path("controle").asInt() == 1;
            lot.pda = take ? pda : null;
            if (take) lot.operateur = call.content().path("code_operateur").asText();
            details.add(detail(lot));
        }
        return Response.json(Map.of("id_pda", pda, "idlot", details));
    }

    /** traitement: {idlot:[{id_lot}]}: the lots, flagged by this PDA, are treated and leave the list. */
    Response treat(Officentral.Call call) {
        String pda = call.content().path("id_pda").asText();
        JsonNode ids = call.content().path("idlot");
        if (!ids.isArray() || ids.isEmpty()) return Response.text(400, "No lot to treat");
        List<State.PackingLot> treated = new ArrayList<>();
        for (JsonNode node : ids) {
            int id = node.path("id_lot").asInt(-1);
            Response refused = refusal(id, pda);
            if (refused != null) return refused;
            if (state.packingLot(id).pda == null) return Response.text(409, "Lot " + id + " is not flagged by " + pda);
            treated.add(state.packingLot(id));
        }
        List<Map<String, Object>> answer = new ArrayList<>();
        for (State.PackingLot lot : treated) {
            lot.traite = true;
            answer.add(Map.of("id_lot", lot.id));
        }
        return Response.json(Map.of("id_pda", pda, "idlot", answer));
    }

    /** 404 for an unknown or treated lot, 409 for a lot another PDA has flagged, else null. */
    private Response refusal(int id, String pda) {
        State.PackingLot lot = state.packingLot(id);
        if (lot == null || lot.traite) return Response.notFound("packing lot " + id);
        if (lot.pda != null && !lot.pda.equals(pda)) return Response.text(409, "Lot " + id + " is flagged by " + lot.pda);
        return null;
    }

    private static Map<String, Object> detail(State.PackingLot lot) {
        List<Map<String, Object>> commandes = new ArrayList<>();
        for (State.PackingOrder order : lot.commandes) {
            List<Map<String, Object>> lignes = new ArrayList<>();
            for (State.PackingLine l : order.lignes) {
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("id_produit_oc", l.idProduitOc);
                line.put("code", l.code);
                line.put("designation", l.designation);
                line.put("qtefin", l.qtefin);
                line.put("qtepac", l.qtepac);
                lignes.add(line);
            }
            Map<String, Object> commande = new LinkedHashMap<>();
            commande.put("id_commande", order.idCommande);
            commande.put("id_commande_OC", order.idCommandeOc);
            commande.put("rang", order.rang);
            commande.put("carton", order.carton);
            commande.put("livraison", order.livraison);
            commande.put("complete", order.complete());
            commande.put("ligne", lignes);
            commandes.add(commande);
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id_lot", lot.id);
        detail.put("reassort", lot.reassort);
        detail.put("commande", commandes);
        return detail;
    }
}
