// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Product information (rest/service/ProductInformationService), in the minimal form the order
 * receipt tile needs: name, code and stock, and with commande=true the quantity due to customers.
 */
final class ProductRoutes {

    private ProductRoutes() {
    }

    static void register(Router router, State state) {
        router.add("GET", "lgpi.query/rest/v2/produit/info/code/{text}", r -> productInfo(state, r));
    }

    /**
     * GET v2/produit/info/code/{text}?stock=&commande=&searchTypes=CODE|ID: JsonProductInformation
     * of the product with that code (or id), with its stock; 404 when there is none.
     */
    static Response productInfo(State state, Request r) {
        String text = r.param("text");
        State.Product p = "ID".equals(r.query("searchTypes"))
                ? state.products().stream().filter(x -> String.valueOf(x.id).equals(text)).findFirst().orElse(null)
                : state.productByCode(text);
        if (p == null) return Response.notFound("product " + text);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", p.id);
        json.put("code", p.code);
        json.put("designation", p.designation);
        json.put("prixTTC", p.prixTTC);
        json.put("tva", p.tva);
        json.put("nomFabricant", p.fabricant);
        json.put("stock", stock(state, p));
        if ("true".equals(r.query("commande"))) json.put("nbDus", state.dueQuantity(p.code));
        return Response.json(json);
    }

    /** JsonProductStock: one JsonProductGeographicalStock per zone, expiry dates yyyy/MM/dd. */
    private static Map<String, Object> stock(State state, State.Product p) {
        List<Map<String, Object>> geo = new ArrayList<>();
        int total = 0;
        for (State.GeoStock s : p.stocks) {
            State.Zone zone = state.zones().stream().filter(z -> z.id == s.zone).findFirst().orElse(null);
            Map<String, Object> area = new LinkedHashMap<>();
            area.put("idZoneGeo", s.zone);
            area.put("libelleZoneGeo", zone == null ? null : zone.libelle);
            area.put("rgb", zone == null || zone.rgb == null ? null : rgb(zone.rgb));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("idProduitGeo", s.idProduitGeo);
            item.put("libelleDepot", s.depot);
            item.put("zoneGeographique", area);
            item.put("stock", s.stock);
            item.put("stockMini", s.stockMini);
            item.put("stockMaxi", s.stockMaxi);
            geo.add(item);
            total += s.stock;
        }
        Map<String, Object> stock = new LinkedHashMap<>();
        stock.put("idProduit", p.id);
        stock.put("quantiteLocale", total);
        stock.put("quantiteDistante", 0);
        stock.put("listeProduitGeo", geo);
        stock.put("datesPeremption", p.datesPeremption.stream().map(d -> d.replace('-', '/')).toList());
        return stock;
    }

    private static int[] rgb(String hex) {
        int value = Integer.parseInt(hex.substring(1), 16);
        return new int[] {value >> 16 & 0xFF, value >> 8 & 0xFF, value & 0xFF};
    }
}
