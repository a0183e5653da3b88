// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Product look-ups of lgpi.query. */
final class ProductRoutes {

    private ProductRoutes() {
    }

    static void register(Router router, State state) {
        router.add("GET", "lgpi.query/rest/v2/produit/info/code/{text}", r -> productInfo(state, r));
    }

    /**
     * GET lgpi.query/rest/v2/produit/info/code/{text}?stock=&commande=&searchTypes=CODE|ID|DESIGNATION:
     * the product as entities/json/JsonProductInformation (with JsonProductStock, JsonProductGeographicalStock,
     * JsonGeographicalArea), always with its stock; 404 when nothing matches, 400 for an unknown search type.
     */
    static Response productInfo(State state, Request r) {
        String text = r.param("text");
        String type = r.query("searchTypes") == null ? "CODE" : r.query("searchTypes");
        State.Product p;
        switch (type) {
            case "CODE" -> p = state.productByCode(text);
            case "ID" -> p = text.matches("\\d{1,9}") ? state.product(Integer.parseInt(text)) : null;
            case "DESIGNATION" -> p = state.products().stream()
                    .filter(x -> x.designation.toLowerCase().contains(text.toLowerCase())).findFirst().orElse(null);
            default -> {
                return Response.text(400, "Unknown search type " + type);
            }
        }
        if (p == null) return Response.notFound("product " + text);

        List<Map<String, Object>> geo = new ArrayList<>();
        int total = 0;
        for (State.GeoStock g : p.stocks) {
            State.Zone zone = state.zones().stream().filter(z -> z.id == g.zone).findFirst().orElse(null);
            Map<String, Object> area = null;
            if (zone != null) {
                area = new LinkedHashMap<>();
                area.put("idZoneGeo", zone.id);
                area.put("libelleZoneGeo", zone.libelle);
                int rgb = Integer.parseInt(zone.rgb.substring(1), 16);
                area.put("rgb", new int[] {rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF});
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("idProduitGeo", g.idProduitGeo);
            row.put("libelleDepot", g.depot);
            row.put("zoneGeographique", area);
            row.put("stock", g.stock);
            row.put("stockMiniModifiable", !state.minimumComputed(g.idProduitGeo));
            row.put("stockMaxiModifiable", true);
            row.put("stockMini", g.stockMini);
            row.put("stockMaxi", g.stockMaxi);
            row.put("depotVente", false);
            geo.add(row);
            total += g.stock;
        }
        Map<String, Object> stock = new LinkedHashMap<>();
        stock.put("idProduit", p.id);
        stock.put("quantiteLocale", total);
        stock.put("quantiteDistante", 0);
        stock.put("listeProduitGeo", geo);
        stock.put("datesPeremption", p.datesPeremption.stream().map(d -> d.replace('-', '/')).toList());
        stock.put("nbJoursStock", null);

        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", p.id);
        body.put("code", p.code);
        body.put("designation", p.designation);
        body.put("prixTTC", BigDecimal.valueOf(p.prixTTC));
        body.put("tva", BigDecimal.valueOf(p.tva));
        body.put("nomFabricant", p.fabricant);
        body.put("dernierPrixAchat", BigDecimal.valueOf(p.prixAchat));
        body.put("stock", stock);
        body.put("gestionStock", state.stockManaged(p.id));
        // No fee: a scale-0 zero, so the app shows prixTTC.
        body.put("montantHonoraire", 0);
        body.put("prixAvecHonoraire", BigDecimal.valueOf(p.prixTTC));
        return Response.json(body);
    }
}
