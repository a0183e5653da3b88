// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Product information (price info and stock info tiles, and every screen that looks a product up
 * through rest/service/ProductInformationService), the list search, the expiry date change and
 * the paper label queue of the price info tile. Answers are built from {@link State}'s products,
 * zones and price details; an unknown product answers 404.
 */
final class ProductRoutes {

    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter PATH_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");

    private ProductRoutes() {
    }

    static void register(Router router, State state) {
        router.add("GET", "lgpi.query/rest/v2/produit/info/code/{text}", r -> info(state, r))
                .add("GET", "lgpi.query/rest/v2/produit/recherche/{text}", r -> search(state, r))
                .add("PUT", "lgpi.query/rest/v1/offipda/modifdateperemp/{id}/{date}", r -> changeExpiry(state, r))
                .add("PUT", "lgpi.query/rest/v2/produit/{id}/add-label-paper-to-printing-queue", r -> queueLabel(state, r));
    }

    // ---- GET v2/produit/info/code/{text}?stock=&commande=&searchTypes=CODE|ID|DESIGNATION ----

    private static Response info(State state, Request r) {
        String text = r.param("text");
        String type = r.query("searchTypes") == null ? "CODE" : r.query("searchTypes");
        State.Product found = null;
        for (State.Product p : state.products()) {
            boolean match = switch (type) {
                case "ID" -> String.valueOf(p.id).equals(text);
                case "DESIGNATION" -> p.designation.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
                default -> p.code.equals(text);
            };
            if (match) {
                found = p;
                break;
            }
        }
        if (found == null) return Response.notFound("product " + type + " " + text);
        return Response.json(productInformation(state, found));
    }

    // ---- GET v2/produit/recherche/{text}?stock=&nbFull=&excludeAutomaton= ----

    /**
     * JsonProductInformationList: the products whose code starts with the text or whose designation
     * contains it; the first nbFull carry their information. No match answers 404.
     */
    private static Response search(State state, Request r) {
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

    // ---- PUT v1/offipda/modifdateperemp/{productId}/{yyyyMMdd} ----

    /** Replaces the product's first expiry date (the one the app shows), or adds it. */
    private static Response changeExpiry(State state, Request r) {
        State.Product p = product(state, r.param("id"));
        if (p == null) return Response.notFound("product " + r.param("id"));
        LocalDate date;
        try {
            date = LocalDate.parse(r.param("date"), PATH_DATE);
        } catch (DateTimeParseException e) {
            return Response.text(400, "Bad date " + r.param("date"));
        }
        if (p.datesPeremption.isEmpty()) p.datesPeremption.add(date.toString());
        else p.datesPeremption.set(0, date.toString());
        return Response.noContent();
    }

    // ---- PUT v2/produit/{productId}/add-label-paper-to-printing-queue ----

    private static Response queueLabel(State state, Request r) {
        State.Product p = product(state, r.param("id"));
        if (p == null) return Response.notFound("product " + r.param("id"));
        state.queueLabel(p.id);
        return Response.noContent();
    }

    private static State.Product product(State state, String idText) {
        try {
            return state.product(Integer.parseInt(idText));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- answer shapes ----

    /** entities/json/JsonProductInformation, with its stock (JsonProductStock) always present. */
    static Map<String, Object> productInformation(State state, State.Product p) {
        State.PriceInfo info = state.priceInfo(p.id);
        double fee = info == null ? 0 : info.montantHonoraire;
        double capacity = info == null ? 0 : info.contenance;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", p.id);
        json.put("code", p.code);
        json.put("designation", p.designation);
        json.put("prixTTC", amount(p.prixTTC));
        json.put("ecopart", 0);
        json.put("tva", amount(p.tva));
        json.put("dateDernierInventaire", appDate(InventoryRoutes.lastCountDate(state, p.code)));
        json.put("prixUnitaireTTC", amount(p.prixTTC));
        json.put("contenance", capacity == 0 ? null : Map.of("valeur", amount(capacity), "unite", String.valueOf(info.unite)));
        json.put("dateDerniereVente", info == null ? null : appDate(info.dateDerniereVente));
        json.put("stock", stock(state, p));
        json.put("promotions", List.of());
        json.put("dateMaj", null);
        if (capacity == 0) {
            json.put("prixParUnite", null);
        } else {
            Map<String, Object> unitPrice = new LinkedHashMap<>();
            unitPrice.put("valeur", amount(p.prixTTC / capacity));
            unitPrice.put("uniteReference", info.unite);
            unitPrice.put("unite", info.unite);
            json.put("prixParUnite", unitPrice);
        }
        json.put("horsHono", fee == 0);
        json.put("affichageHonoraireDistinctBornePrix", fee != 0);
        json.put("prixAvecHonoraire", amount(p.prixTTC + fee));
        json.put("montantHonoraire", amount(fee));
        json.put("idTypeModeleElec", null);
        json.put("nomTypeModeleElec", null);
        json.put("libelleFacing1", p.designation);
        json.put("libelleFacing2", p.fabricant);
        json.put("panierEtiquettesFacing", String.valueOf(state.labelQueue().contains(p.id)));
        List<Map<String, Object>> ims = new ArrayList<>();
        if (info != null) info.prixIms.forEach((type, value) -> ims.add(Map.of("valeur", amount(value), "type", type)));
        json.put("listePrixIms", ims);
        json.put("etatCommercial", info == null || info.etatCommercial == null ? "Commercialisé" : info.etatCommercial);
        json.put("tauxDePriseEnCharge", null);
        json.put("tarifDeRemboursement", null);
        json.put("nomFabricant", p.fabricant);
        json.put("codesLpp", List.of());
        json.put("designation2", p.designation);
        json.put("fidelite", null);
        json.put("typeModeleId", null);
        json.put("typeModeleNom", null);
        json.put("urlPhotoOffimedia", null);
        // The quantity owed to customers.
        json.put("nbDus", state.dueQuantity(p.code));
        json.put("codeClassificationBcb", null);
        json.put("codePrestation", null);
        json.put("interessement", false);
        json.put("dateCreation", null);
        json.put("peremptionCourte", false);
        json.put("gestionStock", state.stockManaged(p.id));
        json.put("coefficientMultiplicateur", p.prixAchat == 0 ? null : amount(p.prixTTC / p.prixAchat));
        json.put("dernierPrixAchat", amount(p.prixAchat));
        json.put("prixAchatMoyenPondere", amount(p.prixAchat));
        json.put("qteProduitEnAttenteLivraison", 0);
        json.put("dateDerniereCommande", null);
        json.put("dateProchaineLivraison", null);
        json.put("commentaireWms", null);
        return json;
    }

    /** JsonProductStock: the geographical stocks and the expiry dates. */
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
            g.put("stockMiniModifiable", !state.minimumComputed(s.idProduitGeo));
            g.put("stockMaxiModifiable", true);
            g.put("stockMini", s.stockMini);
            g.put("stockMaxi", s.stockMaxi);
            g.put("depotVente", true);
            geo.add(g);
        }
        List<String> dates = new ArrayList<>();
        p.datesPeremption.forEach(d -> dates.add(appDate(d)));
        Map<String, Object> stock = new LinkedHashMap<>();
        stock.put("idProduit", p.id);
        stock.put("quantiteLocale", total);
        stock.put("quantiteDistante", 0);
        stock.put("listeProduitGeo", geo);
        stock.put("datesPeremption", dates);
        stock.put("nbJoursStock", null);
        return stock;
    }

    /** JsonGeographicalArea of the zone with that id, or null. */
    private static Map<String, Object> zone(State state, int id) {
        State.Zone zone = state.zones().stream().filter(z -> z.id == id).findFirst().orElse(null);
        return zone == null ? null : ReapproRoutes.zoneJson(zone);
    }

    /** yyyy-MM-dd of the seed to the app's yyyy/MM/dd; null stays null. */
    private static String appDate(String isoDate) {
        return isoDate == null ? null : LocalDate.parse(isoDate).format(APP_DATE);
    }

    /**
     * Amounts with two decimals at most; zero is written 0, as the app tells "no fee" and "no IMS
     * price" apart by BigDecimal.ZERO.equals (scale 0).
     */
    private static Object amount(double value) {
        BigDecimal d = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return d.signum() == 0 ? (Object) 0 : d.scale() < 0 ? d.setScale(0) : d;
    }
}
