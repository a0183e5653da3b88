// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Product look-ups of rest/service/ProductInformationService, answered from {@link State}'s products
 * and zones: the list search (the shelving tile looks its scans and typed codes up through it).
 */
final class ProductRoutes {

    private ProductRoutes() {
    }

    static void register(Router router, State state) {
        router.add("GET", "lgpi.query/rest/v2/produit/recherche/{text}", r -> productSearch(state, r));
    }

    /**
     * GET v2/produit/recherche/{text}?stock=&nbFull=&excludeAutomaton= (JsonProductInformationList):
     * the products whose code starts with the text or whose designation contains it, the first
     * nbFull with their information. No match answers 404 (the app then tries the look-up by code).
     */
    static Response productSearch(State state, Request r) {
        String text = r.param("text").toLowerCase(Locale.ROOT);
        int nbFull = r.query("nbFull") == null ? 100 : Integer.parseInt(r.query("nbFull"));
        List<Map<String, Object>> produits = new ArrayList<>();
        for (State.Product p : state.products()) {
            if (!p.code.startsWith(text) && !p.designation.toLowerCase(Locale.ROOT).contains(text)) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", p.id);
            item.put("designation", p.designation);
            item.put("codeProduit", p.code);
            item.put("infoProduit", produits.size() < nbFull ? productInformation(state, p) : null);
            produits.add(item);
        }
        if (produits.isEmpty()) return Response.notFound("product matching " + r.param("text"));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("produit", produits);
        body.put("tailleListeProduits", produits.size());
        body.put("lstProduit", List.of());
        return Response.json(body);
    }

    /** entities/json/JsonProductInformation (read leniently), with its stock always present. */
    static Map<String, Object> productInformation(State state, State.Product p) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", p.id);
        json.put("code", p.code);
        json.put("designation", p.designation);
        json.put("prixTTC", p.prixTTC);
        json.put("tva", p.tva);
        json.put("nomFabricant", p.fabricant);
        json.put("etatCommercial", "Commercialisé");
        json.put("designation2", p.designation);
        json.put("gestionStock", true);
        json.put("stock", stock(state, p));
        return json;
    }

    /** JsonProductStock: the geographical stocks (JsonProductGeographicalStock) and the expiry dates. */
    private static Map<String, Object> stock(State state, State.Product p) {
        List<Map<String, Object>> geo = new ArrayList<>();
        int total = 0;
        for (State.GeoStock s : p.stocks) {
            total += s.stock;
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("idProduitGeo", s.idProduitGeo);
            g.put("libelleDepot", s.depot);
            g.put("zoneGeographique", zone(state, s.zone));
            g.put("stock", s.stock);
            g.put("stockMiniModifiable", true);
            g.put("stockMaxiModifiable", true);
            g.put("stockMini", s.stockMini);
            g.put("stockMaxi", s.stockMaxi);
            g.put("depotVente", true);
            geo.add(g);
        }
        List<String> dates = new ArrayList<>();
        p.datesPeremption.forEach(d -> dates.add(LocalDate.parse(d).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))));
        Map<String, Object> stock = new LinkedHashMap<>();
        stock.put("idProduit", p.id);
        stock.put("quantiteLocale", total);
        stock.put("quantiteDistante", 0);
        stock.put("listeProduitGeo", geo);
        stock.put("datesPeremption", dates);
        stock.put("nbJoursStock", null);
        return stock;
    }

    /** JsonGeographicalArea: id, label and colour as [r, g, b]; null for an unknown zone. */
    private static Map<String, Object> zone(State state, int id) {
        State.Zone zone = state.zones().stream().filter(z -> z.id == id).findFirst().orElse(null);
        if (zone == null) return null;
        int rgb = Integer.parseInt(zone.rgb.substring(1), 16);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("idZoneGeo", zone.id);
        json.put("libelleZoneGeo", zone.libelle);
        json.put("rgb", List.of(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF));
        return json;
    }
}
