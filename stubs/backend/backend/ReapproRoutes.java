// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * The resupply calls of tiles/reappros/rest/ReapproService (lgpi.query/rest/v1/offipda/reappros...),
 * answered from {@link State#reappros()}, the products' stocks and the zones.
 * <p>
 * The lines of the selected lists are walked in one order: zone label of their stock, designation,
 * destination, line id (the order ReapprosDetailActivity sorts by). A list is held by a handheld (device id and
 * operator) from its lock until its end or cancel; a list held by anyone else is refused. Each line
 * takes one picking (a second one is a conflict); the next line skips the lines already picked.
 * The end marks the lists done and takes the picked quantities off their stocks.
 */
final class ReapproRoutes {

    private static final String BASE = "lgpi.query/rest/v1/offipda/reappros";

    private final State state;

    private ReapproRoutes(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        ReapproRoutes routes = new ReapproRoutes(state);
        router.add("GET", BASE, r -> routes.lists())
                .add("POST", BASE, routes::picking)
                .add("POST", BASE + "/lock", routes::lock)
                .add("GET", BASE + "/produit", routes::next)
                .add("GET", BASE + "/produit/{code}", routes::productByCode)
                .add("GET", BASE + "/zonesGeographiques", r -> routes.zones())
                .add("PUT", BASE + "/pickings", routes::end)
                .add("POST", BASE + "/{id}/cancel", routes::cancel)
                .add("PUT", BASE + "/modifStock", routes::modifyStock);
    }

    /** A line with what the answers need from its list, product and stock. */
    private record Line(State.Reappro reappro, State.ReapproLine line, State.Product product, State.GeoStock stock) {
        int zoneId() {
            return line.zone != null ? line.zone : stock.zone;
        }
    }

    /** The handheld and operator of a call (IdentificationData), with the operator's code. */
    private record Holder(String device, String deviceName, State.Operator operator) {
        boolean holds(State.ReapproLock lock) {
            return "OffiPDA".equals(lock.source) && Objects.equals(device, lock.appareil)
                    && operator.code.equals(lock.operateur);
        }
    }

    // ---- lists ----

    /** {"reappros":[Reappro]}: the lists not done yet (tiles/reappros/object/Reappro). */
    private Response lists() {
        List<Map<String, Object>> lists = new ArrayList<>();
        for (State.Reappro reappro : state.reappros()) {
            if (!reappro.termine) lists.add(reapproJson(reappro));
        }
        return Response.json(Map.of("reappros", lists));
    }

    private Map<String, Object> reapproJson(State.Reappro reappro) {
        Map<String, List<Map<String, Object>>> holders = new LinkedHashMap<>();
        holders.put("LGPI", new ArrayList<>());
        holders.put("OffiPDA", new ArrayList<>());
        for (State.ReapproLock lock : reappro.verrous) holders.get(lock.source).add(operatorJson(lock.operateur));
        long picked = reappro.lignes.stream().filter(l -> l.preleve != null).count();
        int count = reappro.lignes.size();
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("reapproId", reappro.id);
        json.put("nbProduits", count);
        json.put("nbProduitsInitial", count);
        json.put("depotOrigineId", reappro.depotOrigineId);
        json.put("depotOrigine", reappro.depotOrigine);
        json.put("depotDestination", reappro.depotDestination);
        json.put("dateCreation", LocalDateTime.parse(reappro.dateCreation).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        json.put("appareilOperateurs", holders);
        json.put("operateurCreation", operatorJson(reappro.createur));
        json.put("progression", count == 0 ? 0 : (int) (picked * 100 / count));
        json.put("commentaire", reappro.commentaire);
        return json;
    }

    /** OperateurReappro: idOperateur, codeOperateur. */
    private Map<String, Object> operatorJson(String code) {
        State.Operator operator = state.operator(code);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("idOperateur", operator == null ? 0 : operator.id);
        json.put("codeOperateur", code);
        return json;
    }

    /**
     * Locks the lists for the caller. 409 with the lists held by others and their operators' codes
     * (ReapproLockResult.reapprosRejetes); else the line to start after and its position in the walk,
     * so that a held list goes on after its picked lines.
     */
    private Response lock(Request r) throws Exception {
        List<State.Reappro> reappros = reappros(r);
        Holder holder = holder(r);
        if (reappros == null) return Response.notFound("resupply " + r.query.get("idReappros"));
        if (holder == null) return Response.notFound("operator of " + r.bodyText());
        Map<String, List<String>> rejected = new LinkedHashMap<>();
        for (State.Reappro reappro : reappros) {
            List<String> others = reappro.verrous.stream().filter(l -> !holder.holds(l))
                    .map(l -> l.operateur).distinct().collect(Collectors.toList());
            if (!others.isEmpty()) rejected.put(String.valueOf(reappro.id), others);
        }
        if (!rejected.isEmpty()) return lockResult(409, rejected, 0, 0);
        for (State.Reappro reappro : reappros) {
            if (reappro.verrous.stream().noneMatch(holder::holds)) {
                State.ReapproLock lock = new State.ReapproLock();
                lock.operateur = holder.operator.code;
                lock.appareil = holder.device;
                lock.poste = holder.deviceName;
                reappro.verrous.add(lock);
            }
        }
        List<Line> walk = walk(reappros);
        int firstToPick = 0;
        while (firstToPick < walk.size() && walk.get(firstToPick).line.preleve != null) firstToPick++;
        int picked = (int) walk.stream().filter(l -> l.line.preleve != null).count();
        return lockResult(200, Map.of(), firstToPick == 0 ? 0 : walk.get(firstToPick - 1).line.id, picked);
    }

    private static Response lockResult(int status, Map<String, List<String>> rejected, int lineId, int index) throws Exception {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("reapprosRejetes", rejected);
        json.put("idLigneReappro", lineId);
        json.put("indexReappro", index);
        return new Response(status, "application/json; charset=UTF-8", Response.MAPPER.writeValueAsBytes(json));
    }

    /** Releases the caller's hold on the list; its pickings are kept. 409 when the caller does not hold it. */
    private Response cancel(Request r) throws Exception {
        State.Reappro reappro = openReappro(r.param("id"));
        Holder holder = holder(r);
        if (reappro == null) return Response.notFound("resupply " + r.param("id"));
        if (holder == null) return Response.notFound("operator of " + r.bodyText());
        if (!reappro.verrous.removeIf(holder::holds)) return Response.text(409, "Resupply not held by this device");
        return Response.noContent();
    }

    /** Ends the lists the caller holds: done, released, picked quantities taken off their stocks. */
    private Response end(Request r) throws Exception {
        List<State.Reappro> reappros = reappros(r);
        Holder holder = holder(r);
        if (reappros == null) return Response.notFound("resupply " + r.query.get("idReappros"));
        if (holder == null) return Response.notFound("operator of " + r.bodyText());
        for (State.Reappro reappro : reappros) {
            if (reappro.verrous.stream().noneMatch(holder::holds)) {
                return Response.text(409, "Resupply " + reappro.id + " not held by this device");
            }
        }
        for (Line line : walk(reappros)) {
            if (line.line.preleve != null) line.stock.stock = Math.max(0, line.stock.stock - line.line.preleve);
        }
        for (State.Reappro reappro : reappros) {
            reappro.termine = true;
            reappro.verrous.clear();
        }
        return Response.noContent();
    }

    // ---- lines ----

    /** The first line not picked after idLigneReappro (0 = from the start); 204 when none is left. */
    private Response next(Request r) {
        List<State.Reappro> reappros = reappros(r);
        Integer after = parseInt(r.query("idLigneReappro"));
        if (reappros == null) return Response.notFound("resupply " + r.query.get("idReappros"));
        List<Line> walk = walk(reappros);
        int position = -1;
        if (after == null || after != 0) {
            for (int i = 0; i < walk.size(); i++) if (after != null && walk.get(i).line.id == after) position = i;
            if (position < 0) return Response.notFound("resupply line " + r.query("idLigneReappro"));
        }
        for (int i = position + 1; i < walk.size(); i++) {
            if (walk.get(i).line.preleve == null) return Response.json(productJson(walk.get(i)));
        }
        return Response.noContent();
    }

    /** The line of the product with this code in the lists, one not picked first; 204 when none. */
    private Response productByCode(Request r) {
        List<State.Reappro> reappros = reappros(r);
        if (reappros == null) return Response.notFound("resupply " + r.query.get("idReappros"));
        return walk(reappros).stream().filter(l -> l.product.code.equals(r.param("code")))
                .min(Comparator.comparing(l -> l.line.preleve != null))
                .map(l -> Response.json(productJson(l))).orElseGet(Response::noContent);
    }

    /** ReapproProduitDetail. */
    private Map<String, Object> productJson(Line line) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("codeProduitList", List.of(line.product.code));
        json.put("designation", line.product.designation);
        json.put("depot", line.reappro.depotDestination);
        json.put("qte", line.line.qte);
        json.put("qteStockOrigine", line.stock.stock);
        json.put("ligneReapproId", line.line.id);
        json.put("reapproId", line.reappro.id);
        json.put("produitGeoId", line.stock.idProduitGeo);
        json.put("qteDejaSaisie", line.line.preleve == null ? 0 : line.line.preleve);
        State.Zone zone = zone(line.zoneId());
        json.put("zoneGeographique", zone == null ? null : zoneJson(zone));
        return json;
    }

    /**
     * A picking (ReceptionPicking): the quantity of one line, and its zone when zoneGeoId is not -1
     * (0 = none). 409 when the line was already picked.
     */
    private Response picking(Request r) throws Exception {
        JsonNode body = Response.MAPPER.readTree(r.body.length == 0 ? "{}".getBytes() : r.body);
        State.Reappro reappro = openReappro(body.path("idReappro").asText());
        int lineId = body.path("ligneReapproId").asInt();
        State.ReapproLine line = reappro == null ? null
                : reappro.lignes.stream().filter(l -> l.id == lineId).findFirst().orElse(null);
        int quantity = body.path("nbProduits").asInt(-1);
        int zone = body.path("zoneGeoId").asInt(-1);
        if (line == null) return Response.notFound("line " + lineId + " of resupply " + body.path("idReappro"));
        if (zone > 0 && zone(zone) == null) return Response.notFound("zone " + zone);
        if (quantity < 0) return Response.text(400, "Bad quantity: " + body.path("nbProduits"));
        if (line.preleve != null) return Response.text(409, "Line " + lineId + " already picked");
        line.preleve = quantity;
        if (zone >= 0) line.zone = zone;
        return new Response(201, null, null);
    }

    /** Sets the stock of a product in a zone (the body is the reason, a JSON string). */
    private Response modifyStock(Request r) {
        Integer id = parseInt(r.query("idProduitGeo"));
        Integer quantity = parseInt(r.query("quantite"));
        Integer operator = parseInt(r.query("idOperateur"));
        State.GeoStock stock = id == null ? null : state.stock(id);
        if (stock == null) return Response.notFound("stock " + r.query("idProduitGeo"));
        if (operator == null || state.operatorById(operator) == null) return Response.notFound("operator " + r.query("idOperateur"));
        if (quantity == null || quantity < 0) return Response.text(400, "Bad quantity: " + r.query("quantite"));
        stock.stock = quantity;
        return Response.noContent();
    }

    // ---- zones ----

    /** {"zonesGeographiques":[JsonGeographicalArea]}. */
    private Response zones() {
        return Response.json(Map.of("zonesGeographiques", state.zones().stream().map(ReapproRoutes::zoneJson).collect(Collectors.toList())));
    }

    /** JsonGeographicalArea: id, label and colour as [r, g, b]. */
    static Map<String, Object> zoneJson(State.Zone zone) {
        int rgb = Integer.parseInt(zone.rgb.substring(1), 16);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("idZoneGeo", zone.id);
        json.put("libelleZoneGeo", zone.libelle);
        json.put("rgb", List.of(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF));
        return json;
    }

    private State.Zone zone(int id) {
        return state.zones().stream().filter(z -> z.id == id).findFirst().orElse(null);
    }

    // ---- helpers ----

    /** The lists named by idReappros, or null when one is unknown or done (or none is named). */
    private List<State.Reappro> reappros(Request r) {
        List<String> ids = r.query.getOrDefault("idReappros", List.of());
        List<State.Reappro> reappros = new ArrayList<>();
        for (String id : ids) {
            State.Reappro reappro = openReappro(id);
            if (reappro == null) return null;
            reappros.add(reappro);
        }
        return reappros.isEmpty() ? null : reappros;
    }

    private State.Reappro openReappro(String idText) {
        Integer id = parseInt(idText);
        State.Reappro reappro = id == null ? null : state.reappro(id);
        return reappro == null || reappro.termine ? null : reappro;
    }

    /** The caller (IdentificationData body: appareilUuid, operateurId, poste), or null for an unknown operator. */
    private Holder holder(Request r) throws Exception {
        JsonNode body = r.body.length == 0 ? null : Response.MAPPER.readTree(r.body);
        State.Operator operator = body == null ? null : state.operatorById(body.path("operateurId").asInt());
        return operator == null ? null
                : new Holder(body.path("appareilUuid").textValue(), body.path("poste").textValue(), operator);
    }

    /** The lines of the lists in walk order (by the zone of their stock: a zone given when picking does not move a line). */
    private List<Line> walk(List<State.Reappro> reappros) {
        List<Line> lines = new ArrayList<>();
        for (State.Reappro reappro : reappros) {
            for (State.ReapproLine line : reappro.lignes) {
                lines.add(new Line(reappro, line, state.productOfStock(line.idProduitGeo), state.stock(line.idProduitGeo)));
            }
        }
        lines.sort(Comparator.comparing((Line l) -> {
            State.Zone zone = zone(l.stock.zone);
            return zone == null ? "" : zone.libelle;
        }).thenComparing(l -> l.product.designation).thenComparing(l -> l.reappro.depotDestination)
                .thenComparingInt(l -> l.line.id));
        return lines;
    }

    private static Integer parseInt(String text) {
        try {
            return text == null ? null : Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
