// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picking tile, through the central-ordering relay's JSON form (tiles/officentral/picking/rest):
 * the requests that other pharmacies of the group sent for this pharmacy's products
 * ({@link State#pickingRequests()}, listed by picking/liste in {@link Officentral}).
 * <ul>
 * <li>picking/listecontrole, content {@code {"reassorts":[{"id_reass":701,"multicode":1}]}}: the
 * open lines of each request, as JsonPickingControl[] ({@code [{"id_reass","lignes":[JsonPicking]}]}), each
 * line with its product's code both alone and as its code list (multicode or not);</li>
 * <li>picking/flag, content {@code {"reassorts":[{"controle":1|0,"id_reass":"701"}]}}: a request
 * taken on a PDA (controle 1) is listed with etat 1, released (0) with etat 0; 204;</li>
 * <li>picking/reponse, content {@code {"pickings":[{"id_reass","lignes":[JsonProductRequestAccepted]}]}}:
 * the response is kept ({@link State.Picking#answers}); each answered line closes, except a line
 * delivered short with remainder "C" (kept), which stays open for the rest; a request with no open
 * line leaves the list; 204.</li>
 * </ul>
 * 404 for a request that is not listed (flag: nor answered) or a line that is not one of its
 * request; 400 for a content without its list, a negative quantity, an unknown remainder, or depot
 * quantities that do not add up to the delivered quantity. Nothing is changed by a refused call.
 */
final class PickingRoutes {

    private final State state;

    PickingRoutes(State state) {
        this.state = state;
    }

    // ---- picking/listecontrole ----

    Response controlList(Officentral.Call call) {
        if (!call.content().path("reassorts").isArray()) return Response.text(400, "No reassorts");
        List<Map<String, Object>> answer = new ArrayList<>();
        for (JsonNode reassort : call.content().path("reassorts")) {
            State.PickingRequest request = state.pickingRequest(reassort.path("id_reass").asInt(-1));
            if (request == null) return Response.notFound("picking request " + reassort.path("id_reass").asText());
            List<Map<String, Object>> lines = new ArrayList<>();
            request.lignes.forEach(line -> lines.add(pickingLine(request, line)));
            Map<String, Object> control = new LinkedHashMap<>();
            control.put("id_reass", request.id);
            control.put("lignes", lines);
            answer.add(control);
        }
        return Response.json(answer);
    }

    /** JsonPicking: the line's product as this pharmacy knows it (idlgo = its product id). */
    private Map<String, Object> pickingLine(State.PickingRequest request, State.PickingLine line) {
        State.Product product = state.product(line.idProduit);
        String code = product == null ? String.valueOf(line.idProduit) : product.code;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id_produit", line.idProduit);
        json.put("id_destinataire", request.idDestinataire);
        json.put("destinataire", request.destinataire);
        json.put("id_ligne", State.pickingLineId(request, line));
        json.put("idlgo", product == null ? 0 : product.id);
        json.put("code", code);
        json.put("codes", List.of(Map.of("code", code)));
        json.put("designation", product == null ? "" : product.designation);
        json.put("qtecde", line.quantite);
        json.put("prixachat", product == null ? 0 : product.prixAchat);
        json.put("remise", 0);
        json.put("prix_reass", product == null ? 0 : product.prixAchat);
        json.put("zone_geo", product == null || product.stocks.isEmpty() ? null : zone(product.stocks.get(0).zone));
        json.put("id_hereass", request.id);
        return json;
    }

    private String zone(int id) {
        return state.zones().stream().filter(z -> z.id == id).map(z -> z.libelle).findFirst().orElse(null);
    }

    // ---- picking/flag ----

    Response flag(Officentral.Call call) {
        if (!call.content().path("reassorts").isArray()) return Response.text(400, "No reassorts");
        Map<State.PickingRequest, Integer> flags = new LinkedHashMap<>();
        for (JsonNode reassort : call.content().path("reassorts")) {
            int id = reassort.path("id_reass").asInt(-1);
            State.PickingRequest request = state.pickingRequest(id);
            if (request != null) {
                flags.put(request, reassort.path("controle").asInt() == 1 ? 1 : 0);
            } else if (state.picking().answers.stream().noneMatch(a -> a.idReass == id)) {
                return Response.notFound("picking request " + reassort.path("id_reass").asText());
            }
        }
        flags.forEach((request, etat) -> request.etat = etat);
        return Response.noContent();
    }

    // ---- picking/reponse ----

    Response response(Officentral.Call call) {
        if (!call.content().path("pickings").isArray()) return Response.text(400, "No pickings");
        String pda = call.content().path("id_pda").asText(null);
        List<State.PickingAnswer> answers = new ArrayList<>();
        for (JsonNode picking : call.content().path("pickings")) {
            State.PickingRequest request = state.pickingRequest(picking.path("id_reass").asInt(-1));
            if (request == null) return Response.notFound("picking request " + picking.path("id_reass").asText());
            State.PickingAnswer answer = new State.PickingAnswer();
            answer.idReass = request.id;
            answer.pda = pda;
            for (JsonNode product : picking.path("lignes")) {
                State.PickingLine line = request.lignes.stream()
                        .filter(l -> State.pickingLineId(request, l) == product.path("id_ligne").asInt()).findFirst().orElse(null);
                if (line == null) return Response.notFound("line " + product.path("id_ligne").asText() + " of request " + request.id);
                State.PickingAnswerLine answered = new State.PickingAnswerLine();
                answered.idLigne = State.pickingLineId(request, line);
                answered.idProduit = line.idProduit;
                answered.quantiteDemandee = line.quantite;
                answered.quantiteLivree = product.path("qtelivr").asInt(-1);
                answered.reliquat = product.path("reliquat").asText("").trim();
                int taken = 0;
                for (JsonNode depot : product.path("depots")) {
                    int quantity = depot.path("qte").asInt(-1);
                    if (quantity < 0 || !depot.hasNonNull("nom_depot")) return Response.text(400, "Bad depot " + depot);
                    answered.depots.merge(depot.get("nom_depot").asText(), quantity, Integer::sum);
                    taken += quantity;
                }
                if (answered.quantiteLivree < 0) return Response.text(400, "Bad qtelivr " + product.path("qtelivr"));
                if (!List.of("", "A", "C").contains(answered.reliquat)) return Response.text(400, "Bad reliquat " + answered.reliquat);
                if (taken != answered.quantiteLivree) {
                    return Response.text(400, "Depots add up to " + taken + ", not the " + answered.quantiteLivree + " delivered");
                }
                answer.lignes.add(answered);
            }
            answers.add(answer);
        }
        for (State.PickingAnswer answer : answers) {
            State.PickingRequest request = state.pickingRequest(answer.idReass);
            for (State.PickingAnswerLine answered : answer.lignes) {
                State.PickingLine line = request.lignes.stream()
                        .filter(l -> State.pickingLineId(request, l) == answered.idLigne).findFirst().orElse(null);
                if (line == null) continue; // the same line twice in one response
                if ("C".equals(answered.reliquat) && answered.quantiteLivree < line.quantite) {
                    line.quantite -= answered.quantiteLivree;
                } else {
                    request.lignes.remove(line);
                }
            }
            if (request.lignes.isEmpty()) state.pickingRequests().remove(request);
            state.picking().answers.add(answer);
        }
        return Response.noContent();
    }
}
