// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Product information: {@code GET lgpi.query/rest/v2/produit/info/code/{text}?stock=&commande=&searchTypes=CODE|ID|DESIGNATION},
 * read by entities/json/JsonProductInformation (ignoreUnknown), always with its stock. 404 when no
 * product matches.
 */
final class ProductRoutes {

    private ProductRoutes() {
    }

    static void register(Router router, State state) {
        router.add("GET", "lgpi.query/rest/v2/produit/info/code/{text}", r -> productInfo(state, r));
    }

    static Response productInfo(State state, Request r) {
        String text = r.param("text");
        String type = r.query("searchTypes") == null ? "CODE" : r.query("searchTypes");
        State.Product p = switch (type) {
            case "ID" -> text.matches("\\d{1,9}") ? state.product(Integer.parseInt(text)) : null;
            case "DESIGNATION" -> state.products().stream()
                    .filter(x -> x.designation.toLowerCase().contains(text.toLowerCase())).findFirst().orElse(null);
            default -> state.productByCode(text);
        };
        if (p == null) return Response.notFound("product " + text);

        List<Map<String, Object>> geos = new ArrayList<>();
        int total = 0;
        for (State.GeoStock g : p.stocks) {
            State.Zone zone = state.zones().stream().filter(z -> z.id == g.zone).findFirst().orElse(null);
            Map<String, Object> area = new LinkedHashMap<>();
            area.put("idZoneGeo", g.zone);
            area.put("libelleZoneGeo", zone == null ? null : zone.libelle);
            area.put("rgb", zone == null || zone.rgb == null ? null : rgb(zone.rgb));
            Map<String, Object> geo = new LinkedHashMap<>();
            geo.put("idProduitGeo", g.idProduitGeo);
            geo.put("libelleDepot", g.depot);
            geo.put("zoneGeographique", area);
            geo.put("stock", g.stock);
            geo.put("stockMini", g.stockMini);
            geo.put("stockMaxi", g.stockMaxi);
            geo.put("stockMiniModifiable", true);
            geo.put("stockMaxiModifiable", true);
            geo.put("depotVente", false);
            geos.add(geo);
            total += g.stock;
        }
        Map<String, Object> stock = new LinkedHashMap<>();
        stock.put("idProduit", p.id);
        stock.put("quantiteLocale", total);
        stock.put("quantiteDistante", 0);
        stock.put("listeProduitGeo", geos);
        stock.put("datesPeremption", p.datesPeremption.stream().map(d -> d.replace('-', '/')).toList());

        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", p.id);
        body.put("code", p.code);
        body.put("designation", p.designation);
        body.put("prixTTC", p.prixTTC);
        body.put("tva", p.tva);
        body.put("nomFabricant", p.fabricant);
        body.put("etatCommercial", "Commercialis\u00e9");
        body.put("gestionStock", true);
        String counted = InventoryRoutes.lastCountDate(state, p.code);
        body.put("dateDernierInventaire", counted == null ? null : counted.replace('-', '/'));
        body.put("stock", stock);
        return Response.json(body);
    }

    /** "#RRGGBB" as the [r, g, b] the app reads. */
    private static int[] rgb(String hex) {
        int v = Integer.parseInt(hex.substring(1), 16);
        return new int[] {v >> 16 & 0xFF, v >> 8 & 0xFF, v & 0xFF};
    }
}
