// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.DeserializationProblemHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the server knows, loaded from the seed file and changed by what the app sends.
 * Requests are handled under this object's lock; tests may change it between calls through the
 * setters (or the public fields of the items). Keys starting with "_" in the seed are comments.
 */
public final class State {

    /** Seed used when none is named: the file beside the sources, run from /work/main. */
    public static final Path DEFAULT_SEED = Path.of("stubs/backend/seed.json");

    // ---- items (public fields, named as in the seed) ----

    public static final class Zone {
        public int id;
        public String libelle;
        public String rgb;
    }

    /** Stock of a product in one geographical zone; idProduitGeo is what the app sends back. */
    public static final class GeoStock {
        public int idProduitGeo;
        public int zone;
        public String depot;
        public int stock;
        public int stockMini;
        public int stockMaxi;
    }

    public static final class Product {
        public int id;
        /** CIP13 code. */
        public String code;
        public String designation;
        public double prixTTC;
        public double prixAchat;
        public double tva;
        public String fabricant;
        /** Expiry dates, yyyy-MM-dd. */
        public List<String> datesPeremption = new ArrayList<>();
        public List<GeoStock> stocks = new ArrayList<>();
    }

    /** Module id of the operator rights (13 = shelving, 84 = the other tiles). */
    public static final class OperatorModule {
        public int id;
        public String nom;
    }

    public static final class Operator {
        public int id;
        public String code;
        public String password;
        public String nom;
        public String prenom;
        public String langue = "FR";
        public boolean actif = true;
        public boolean titulaire;
        public boolean modifStock;
        public int customRestriction;
        /** Right per operator module id; a module not listed is "INTERDIT". */
        public Map<String, String> rights = new LinkedHashMap<>();

        public String right(int module) {
            return rights.getOrDefault(String.valueOf(module), "INTERDIT");
        }
    }

    public static final class PickingLine {
        public int idProduit;
        public int quantite;
    }

    /** A request from another pharmacy of the group for products of this one. */
    public static final class PickingRequest {
        public int id;
        /** dd/MM/yyyy */
        public String date;
        /** "R" restock or "C" order. */
        public String typeMouvement;
        public int etat;
        public String idDestinataire;
        public String destinataire;
        public String commentaire;
        public List<PickingLine> lignes = new ArrayList<>();
    }

    public static final class AppVersion {
        /** The installed build (BuildConfig), the default of the latest version. */
        public String installedVersion;
        public int installedVersionCode;
        public String latestVersion;
        public Integer latestVersionCode;
        public String latestMandatoryVersion;
    }

    // ---- stock info tile: stock management, computed minimums, stock changes ----

    /** Seed key "stockInfo". Products and stock rows not listed are under stock management with min and max editable. */
    public static final class StockInfo {
        /** Product ids outside stock management (gestionStock false). */
        public List<Integer> productsWithoutStockManagement = new ArrayList<>();
        /** idProduitGeo of rows whose minimum the server computes (not editable): half of each new maximum. */
        public List<Integer> computedMinimumGeoStocks = new ArrayList<>();
    }

    /** A stock set by modifstock, with the operator id the app sent. */
    public static final class StockChange {
        public int idProduitGeo;
        public int stock;
        public int operateur;
    }

    @JsonProperty private StockInfo stockInfo = new StockInfo();
    private final List<StockChange> stockChanges = new ArrayList<>();

    public synchronized StockInfo stockInfo() { return stockInfo; }

    public synchronized boolean stockManaged(int productId) {
        return !stockInfo.productsWithoutStockManagement.contains(productId);
    }

    public synchronized boolean minimumComputed(int idProduitGeo) {
        return stockInfo.computedMinimumGeoStocks.contains(idProduitGeo);
    }

    public synchronized GeoStock geoStock(int idProduitGeo) {
        return products.stream().flatMap(p -> p.stocks.stream()).filter(g -> g.idProduitGeo == idProduitGeo)
                .findFirst().orElse(null);
    }

    /** Stock changes received, oldest first. */
    public synchronized List<StockChange> stockChanges() { return stockChanges; }
    // ---- inventory (tile inventaire_frame_layout) ----

    /** One line of a count: the product code the app sent (IdentProduit) and its quantity. */
    public static final class InventoryLine {
        public String code;
        public int quantite;
    }

    /** One count sent by the app (POST v1/offipda/inventaire), lines in the order sent. */
    public static final class InventoryCount {
        /** yyyy-MM-dd */
        public String date;
        public List<InventoryLine> lines = new ArrayList<>();
    }

    @JsonProperty private List<InventoryCount> inventories = new ArrayList<>();

    /** The counts received, oldest first. */
    public synchronized List<InventoryCount> inventories() { return inventories; }

    // ---- export list (tile export_liste_frame_layout) ----

    /** A named list of product codes the app exported (POST v1/offipda/listecodesproduits). */
    public static final class ExportedList {
        public String nom;
        /** The operator id the app sent; "" when no operator was logged in. */
        public String idOperateur = "";
        /** yyyy-MM-dd */
        public String date;
        /** Product codes, in the order sent. */
        public List<String> codes = new ArrayList<>();
    }

    @JsonProperty private List<ExportedList> exportedLists = new ArrayList<>();

    /** The lists received, oldest first; a list sent again under its name replaces it. */
    public synchronized List<ExportedList> exportedLists() { return exportedLists; }

    /** The list of that name, or null. */
    public synchronized ExportedList exportedList(String nom) {
        return exportedLists.stream().filter(l -> l.nom.equals(nom)).findFirst().orElse(null);
    }

    // ---- internet picking (tile picking_internet_frame_layout): waves of web orders ----

    /** A product of a web order: its code (products[].code), its central id (id_produit_OC) and the quantity ordered. */
    public static final class WebOrderLine {
        public String code;
        public String idProduitOC;
        public int quantite;
    }

    /** A web order: its central id (id_commande_OC), its number on the web shop and its products. */
    public static final class WebOrder {
        public int idCommandeOC;
        public String numCommande;
        public List<WebOrderLine> lignes = new ArrayList<>();
    }

    /**
     * A wave of web orders to pick. pda and operateur: the handheld (id_pda) and operator code that
     * opened it (flag, controle "0"), null while it is free (controle "1" frees it); a wave opened on
     * another handheld is neither listed nor opened there. traitement: null until its picking is
     * received, then 1 (pick and pack) or 2 (pick then pack): the wave leaves the list. The mode is the
     * app's PICK_PACK preference; after a pick then pack the orders are still to be packed, which is
     * the internet packing tile's business (packing_internet/*, kept in its own data).
     */
    public static final class InternetPickingWave {
        public int id;
        public String libelle;
        /** dd/MM/yyyy and HH:mm */
        public String date;
        public String heure;
        public List<WebOrder> commandes = new ArrayList<>();
        public String pda;
        public String operateur;
        public Integer traitement;
    }

    /**
     * A product of a received picking: per order line in pick and pack (vague and commande set), per
     * product over all the waves in pick then pack (both null). livre = the sum of the quantities
     * taken, zone id (id_depot) to quantity in livraisons; reliquat "0" all given, "M" some missing,
     * "S" substituted by substitut (qteSubstituee).
     */
    public static final class PickedWebProduct {
        public Integer vague;
        public Integer commande;
        public String code;
        public int livre;
        public Map<Integer, Integer> livraisons = new LinkedHashMap<>();
        public String reliquat;
        public String substitut;
        public int qteSubstituee;
    }

    /** A picking received (picking_internet/traitement) from a handheld. */
    public static final class InternetPicking {
        public String pda;
        public int traitement;
        public List<Integer> vagues = new ArrayList<>();
        public List<PickedWebProduct> produits = new ArrayList<>();
    }

    @JsonProperty private List<InternetPickingWave> internetPickingWaves = new ArrayList<>();
    @JsonProperty private List<InternetPicking> internetPickings = new ArrayList<>();

    public synchronized List<InternetPickingWave> internetPickingWaves() { return internetPickingWaves; }

    /** The wave of that id, or null. */
    public synchronized InternetPickingWave internetPickingWave(int id) {
        return internetPickingWaves.stream().filter(w -> w.id == id).findFirst().orElse(null);
    }

    /** The pickings received, oldest first. */
    public synchronized List<InternetPicking> internetPickings() { return internetPickings; }

    // ---- seed content ----

    @JsonProperty private String progiciel = "LGPI";
    @JsonProperty private List<String> languages = new ArrayList<>();
    @JsonProperty private List<String> modules = new ArrayList<>();
    @JsonProperty private Map<String, String> parameters = new LinkedHashMap<>();
    @JsonProperty private AppVersion appVersion = new AppVersion();
    @JsonProperty private String offitagVersion;
    @JsonProperty private List<Zone> zones = new ArrayList<>();
    @JsonProperty private List<Product> products = new ArrayList<>();
    @JsonProperty private List<OperatorModule> operatorModules = new ArrayList<>();
    @JsonProperty private List<Operator> operators = new ArrayList<>();
    @JsonProperty private List<PickingRequest> pickingRequests = new ArrayList<>();

    // ---- loading ----

    private static final ObjectMapper SEED_MAPPER = new ObjectMapper().addHandler(new DeserializationProblemHandler() {
        @Override
        public boolean handleUnknownProperty(DeserializationContext ctxt, JsonParser p, JsonDeserializer<?> deserializer,
                                             Object beanOrClass, String propertyName) throws IOException {
            if (!propertyName.startsWith("_")) return false;
            p.skipChildren();
            return true;
        }
    });

    public static State load(Path seed) {
        try (InputStream in = Files.newInputStream(seed)) {
            return load(in);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read seed " + seed.toAbsolutePath(), e);
        }
    }

    public static State load(InputStream seed) throws IOException {
        State state = SEED_MAPPER.readValue(new String(seed.readAllBytes(), StandardCharsets.UTF_8), State.class);
        AppVersion v = state.appVersion;
        if (v.latestVersion == null) v.latestVersion = v.installedVersion;
        if (v.latestVersionCode == null) v.latestVersionCode = v.installedVersionCode;
        if (v.latestMandatoryVersion == null) v.latestMandatoryVersion = v.installedVersion;
        return state;
    }

    /** {@link #DEFAULT_SEED} if it exists, else a class path resource /backend/seed.json or /seed.json. */
    public static State loadDefault() {
        if (Files.isRegularFile(DEFAULT_SEED)) return load(DEFAULT_SEED);
        for (String name : new String[] {"/backend/seed.json", "/seed.json"}) {
            try (InputStream in = State.class.getResourceAsStream(name)) {
                if (in != null) return load(in);
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read seed resource " + name, e);
            }
        }
        throw new IllegalStateException("No seed: " + DEFAULT_SEED.toAbsolutePath() + " nor class path seed.json");
    }

    // ---- configuration ----

    public synchronized String progiciel() { return progiciel; }
    public synchronized void setProgiciel(String progiciel) { this.progiciel = progiciel; }

    /** Enabled module names (PRICE_INFO, ORDERS, ...). */
    public synchronized List<String> modules() { return modules; }
    public synchronized void setModules(List<String> modules) { this.modules = new ArrayList<>(modules); }

    public synchronized List<String> languages() { return languages; }
    public synchronized void setLanguages(List<String> languages) { this.languages = new ArrayList<>(languages); }

    public synchronized String parameter(String key) { return parameters.get(key); }
    /** A null value removes the key (then the server answers 404 for it). */
    public synchronized void setParameter(String key, String value) {
        if (value == null) parameters.remove(key); else parameters.put(key, value);
    }

    // ---- versions ----

    public synchronized AppVersion appVersion() { return appVersion; }

    /** Version offered by offipda/apk/versions.json and served as apk. */
    public synchronized void setLatestVersion(String name, int code, String mandatoryName) {
        appVersion.latestVersion = name;
        appVersion.latestVersionCode = code;
        appVersion.latestMandatoryVersion = mandatoryName;
    }

    /** Placeholder apk content for the held version, or null when (name, code) is not the held one. */
    public synchronized byte[] apkBytes(String name, int code) {
        if (!name.equals(appVersion.latestVersion) || code != appVersion.latestVersionCode) return null;
        return ("placeholder apk pda-obnorio " + name + "-" + code + "\n").getBytes(StandardCharsets.UTF_8);
    }

    public synchronized String offitagVersion() { return offitagVersion; }
    public synchronized void setOffitagVersion(String version) { this.offitagVersion = version; }

    // ---- label server (offitag; label pairing tile, and the tag management tile's white list) ----

    /** A product a label shows, at its position on the label (1 = first; on an S label 1 = left, 2 = right). */
    public static final class LabelProduct {
        public int idProduit;
        public int position;
        public boolean enPromotion;
    }

    /**
     * An electronic shelf label the label server knows (seed key "labels"), under the id the app
     * scans and sends (XX-XX-XX-XX, hexadecimal). Its products (associations) have the positions 1..n.
     */
    public static final class Label {
        public String id;
        /** "XL" (several products, opens the XL pairing screen) or "S" (a left and a right product); the labels the app adds are S. */
        public String taille = "S";
        /** How many products the label can show (2 for an S label). */
        public int nbMaxProduits = 2;
        /** Battery level in percent; below 20 the label reports batterieFaible. */
        public int batterie = 100;
        /** In the server's white list (tag management tile); whiteList/suppression takes it out. */
        public boolean onWhiteList = true;
        /** False from the app's white list add until the next service manager restart (statuses EN_ATTENTE, INACTIF). */
        public boolean actif = true;
        public List<LabelProduct> produits = new ArrayList<>();

        /** Product ids in position order. */
        public List<Integer> productIds() {
            return produits.stream().sorted((a, b) -> a.position - b.position).map(p -> p.idProduit).toList();
        }
    }

    @JsonProperty private List<Label> labels = new ArrayList<>();
    private int serviceManagerRestarts;

    public synchronized List<Label> labels() { return labels; }

    /** The labels of the white list, in seed then adding order. */
    public synchronized List<Label> whiteList() {
        return labels.stream().filter(l -> l.onWhiteList).toList();
    }

    /** The label of that id in the white list, or null. */
    public synchronized Label whiteListLabel(String id) {
        Label label = label(id);
        return label != null && label.onWhiteList ? label : null;
    }

    /** Restarts the label server's service manager: every label of the white list is active. */
    public synchronized void restartServiceManager() {
        labels.stream().filter(l -> l.onWhiteList).forEach(l -> l.actif = true);
        serviceManagerRestarts++;
    }

    public synchronized int serviceManagerRestarts() { return serviceManagerRestarts; }

    /** The label of that id, or null. */
    public synchronized Label label(String id) {
        return labels.stream().filter(l -> l.id.equals(id)).findFirst().orElse(null);
    }

    /** The labels that show the product, in seed order. */
    public synchronized List<Label> labelsOfProduct(int idProduit) {
        return labels.stream().filter(l -> l.produits.stream().anyMatch(p -> p.idProduit == idProduit)).toList();
    }

    /** Replaces the label's products: the ids in position order (position 1 first); none = no product. */
    public synchronized void setLabelProducts(Label label, List<Integer> idsByPosition) {
        label.produits = new ArrayList<>();
        for (int id : idsByPosition) {
            LabelProduct p = new LabelProduct();
            p.idProduit = id;
            p.position = label.produits.size() + 1;
            label.produits.add(p);
        }
    }

    // ---- products ----

    public synchronized List<Zone> zones() { return zones; }
    public synchronized List<Product> products() { return products; }

    public synchronized Product product(int id) {
        return products.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    public synchronized Product productByCode(String code) {
        return products.stream().filter(p -> p.code.equals(code)).findFirst().orElse(null);
    }

    // ---- price info tile: price details beside the products, queued paper labels ----

    /** Price details of one product that its product-information answer carries. */
    public static final class PriceInfo {
        public int idProduit;
        /** Dispensing fee added to prixTTC; 0 = none. */
        public double montantHonoraire;
        /** yyyy-MM-dd, or null. */
        public String dateDerniereVente;
        /** Content of the box (contenance) and its unit; the unit price is prixTTC / contenance. */
        public double contenance;
        public String unite;
        public String etatCommercial;
        /** IMS prices by type ("PMC", "PMC GS", "PMC ZGP"). */
        public Map<String, Double> prixIms = new LinkedHashMap<>();
    }

    @JsonProperty private List<PriceInfo> priceInfo = new ArrayList<>();
    /** Ids of the products whose paper label waits in the printing queue. */
    @JsonProperty private List<Integer> labelQueue = new ArrayList<>();

    /** The product's price details, or null. */
    public synchronized PriceInfo priceInfo(int idProduit) {
        return priceInfo.stream().filter(p -> p.idProduit == idProduit).findFirst().orElse(null);
    }

    public synchronized List<Integer> labelQueue() { return labelQueue; }

    /** Queues the product's paper label once. */
    public synchronized void queueLabel(int idProduit) {
        if (!labelQueue.contains(idProduit)) labelQueue.add(idProduit);
    }

    // ---- restock and product return: the central relay's suppliers, recipients, return reasons, catalogue, movements ----

    /** A pharmacy or warehouse of the group: a supplier (approvisionneur) or a recipient (destinataire) of the relay. */
    public static final class CentralPartner {
        public String idPharma;
        public String designation;
        public boolean wms;
        /** Unauthorized partners are listed; the app skips them and the relay refuses movements with them. */
        public boolean authorized = true;
        public int weight;
        public Integer idApproDest;
    }

    public static final class ReturnReason {
        public int id;
        public String designation;
    }

    /** A product of the group's catalogue: its central id, this pharmacy's (LGPI) product id, its average sale. */
    public static final class CentralProduct {
        public int idProduit;
        public int idLgo;
        public int moyenneVente;
    }

    /** Quantity of a movement line taken from one depot (nom_depot). */
    public static final class MovementDepot {
        public String depot;
        public int quantite;
    }

    public static final class MovementLine {
        /** Central product id (id_produit) and this pharmacy's product id (id_lgo). */
        public int idProduit;
        public int idLgo;
        public String code;
        public int quantite;
        /** Forced order ("O"/"N" sent); null for a return. */
        public Boolean forcee;
        public List<MovementDepot> depots = new ArrayList<>();
    }

    /** A movement sent by reassort/creation: type "C" an order from a supplier, "R" a return to a recipient. */
    public static final class RestockMovement {
        public int id;
        public String type;
        public String idApprovisionneur;
        public String idDestinataire;
        /** For a return: its reason. */
        public String commentaire;
        public String pda;
        public List<MovementLine> lignes = new ArrayList<>();
    }

    /** Seed key "restock". */
    public static final class Restock {
        /** This pharmacy, as the relay names it in product searches. */
        public String idPharma;
        public String designation;
        public List<CentralPartner> suppliers = new ArrayList<>();
        public List<CentralPartner> recipients = new ArrayList<>();
        public List<ReturnReason> returnReasons = new ArrayList<>();
        public List<CentralProduct> catalog = new ArrayList<>();
        /** Movements recorded, oldest first; orders ("C") not yet delivered count as restock in progress. */
        public List<RestockMovement> movements = new ArrayList<>();
    }

    @JsonProperty private Restock restock = new Restock();

    public synchronized Restock restock() { return restock; }

    /** Quantity ordered ("C" movements) of the central product, the relay's restock in progress. */
    public synchronized int restockInProgress(int idProduit) {
        return restock.movements.stream().filter(m -> "C".equals(m.type)).flatMap(m -> m.lignes.stream())
                .filter(l -> l.idProduit == idProduit).mapToInt(l -> l.quantite).sum();
    }

    // ---- operators ----

    public synchronized List<OperatorModule> operatorModules() { return operatorModules; }

    public synchronized OperatorModule operatorModule(int id) {
        return operatorModules.stream().filter(m -> m.id == id).findFirst().orElse(null);
    }

    public synchronized List<Operator> operators() { return operators; }

    public synchronized Operator operator(String code) {
        return operators.stream().filter(o -> o.code.equals(code)).findFirst().orElse(null);
    }

    // ---- central ordering ----

    public synchronized List<PickingRequest> pickingRequests() { return pickingRequests; }

    public synchronized PickingRequest pickingRequest(int id) {
        return pickingRequests.stream().filter(r -> r.id == id).findFirst().orElse(null);
    }

    // ---- central reception (tile reception_centralisee_frame_layout): centrally placed orders and their products ----

    /** A product of a central order and the quantity ordered. */
    public static final class CentralOrderLine {
        public String code;
        public int quantite;
    }

    /** An order placed centrally for this pharmacy, listed by ASKCOM until a reception (RECEPPROD) records it. */
    public static final class CentralOrder {
        public String numCde;
        public String fournisseur;
        /** yyyy-MM-dd'T'HH:mm:ss */
        public String dateCde;
        /** "D" direct (laboratory) or "R" wholesaler. */
        public String type;
        /** Set when a reception records it: it is no longer listed. */
        public boolean recue;
        public List<CentralOrderLine> lignes = new ArrayList<>();
    }

    /** A reception the app sent: its orders, the received quantity per product code, the PDA and operator code. */
    public static final class CentralReception {
        public String pda;
        public String operateur;
        public List<String> commandes = new ArrayList<>();
        public Map<String, Integer> quantites = new LinkedHashMap<>();
    }

    @JsonProperty private List<CentralOrder> centralOrders = new ArrayList<>();
    @JsonProperty private List<CentralReception> centralReceptions = new ArrayList<>();

    public synchronized List<CentralOrder> centralOrders() { return centralOrders; }

    /** The central order of that number still awaiting reception, or null. */
    public synchronized CentralOrder openCentralOrder(String numCde) {
        return centralOrders.stream().filter(o -> o.numCde.equals(numCde) && !o.recue).findFirst().orElse(null);
    }

    /** The receptions recorded, oldest first. */
    public synchronized List<CentralReception> centralReceptions() { return centralReceptions; }

    // ---- order receipt: supplier orders awaiting receipt, products due to customers, receipts sent ----

    /** A supplier order awaiting receipt, as GET v2/commande/lister lists it. */
    public static final class SupplierOrder {
        public int idCommande;
        public int numCommande;
        /** REPARTITEUR (wholesaler) or DIRECT (laboratory). */
        public String typeCommande;
        public String nomFournisseur;
        /** yyyy/MM/dd HH:mm:ss, or null. */
        public String dateCommande;
        /** Special order code, or null. */
        public String codeCdeSpeciale;
        /** Set when a receipt of the order is recorded: it is no longer listed. */
        public boolean recue;
    }

    /** Quantity of a product owed to customers (produits dus). */
    public static final class DueProduct {
        public String code;
        public int qte;
    }

    /** A receipt the app sent (POST v1/offipda/commande), as recorded. */
    public static final class Receipt {
        /** Numbers of the orders it received; empty for a free receipt. */
        public List<Integer> numCommandes = new ArrayList<>();
        /** Received quantity per product code. */
        public Map<String, Integer> quantites = new LinkedHashMap<>();
        /** Datamatrix codes read, as scanned. */
        public List<String> datamatrix = new ArrayList<>();
    }

    @JsonProperty private List<SupplierOrder> supplierOrders = new ArrayList<>();
    @JsonProperty private List<DueProduct> dueProducts = new ArrayList<>();
    @JsonProperty private List<Receipt> receipts = new ArrayList<>();

    public synchronized List<SupplierOrder> supplierOrders() { return supplierOrders; }

    /** The order of that number still awaiting receipt, or null. */
    public synchronized SupplierOrder openSupplierOrder(int numCommande) {
        return supplierOrders.stream().filter(o -> o.numCommande == numCommande && !o.recue).findFirst().orElse(null);
    }

    public synchronized List<DueProduct> dueProducts() { return dueProducts; }

    /** Quantity of the product due to customers, 0 when none. */
    public synchronized int dueQuantity(String code) {
        return dueProducts.stream().filter(d -> d.code.equals(code)).mapToInt(d -> d.qte).sum();
    }

    public synchronized List<Receipt> receipts() { return receipts; }

    // ---- picking tile (picking_frame_layout): other pharmacies' requests answered through the relay ----

    /** What this pharmacy gives for one line of a request (a line of picking/reponse). */
    public static final class PickingAnswerLine {
        /** id_ligne, as {@link #pickingLineId} makes it. */
        public int idLigne;
        public int idProduit;
        public int quantiteDemandee;
        public int quantiteLivree;
        /** Remainder: "A" cancelled, "C" kept (the line stays open for the rest), "" none. */
        public String reliquat;
        /** Quantity taken per depot (nom_depot). */
        public Map<String, Integer> depots = new LinkedHashMap<>();
    }

    /** A response to a request (picking/reponse), from the PDA that sent it. */
    public static final class PickingAnswer {
        public int idReass;
        public String pda;
        public List<PickingAnswerLine> lignes = new ArrayList<>();
    }

    /** Seed key "picking". */
    public static final class Picking {
        /** Responses received, oldest first. */
        public List<PickingAnswer> answers = new ArrayList<>();
    }

    @JsonProperty private Picking picking = new Picking();

    public synchronized Picking picking() { return picking; }

    /** id_ligne of a request's line: a request holds one line per product, so request id x 10000 + product id. */
    public static int pickingLineId(PickingRequest request, PickingLine line) {
        return request.id * 10000 + line.idProduit;
    }
    // ---- shelving tile (mise en rayon): products waiting for shelving, their tags ----

    /** A product line waiting to be put on the shelves; processedBy = operator id once shelved. */
    public static final class ShelvingEntry {
        public int idMiseEnRayon;
        public int idProduit;
        public int quantite;
        /** Epoch ms; dateReapproEpoch 0 = added by hand, else brought by a resupply. */
        public long dateCreationEpoch;
        public long dateReapproEpoch;
        public int idOperateur;
        public int operateurPickerId;
        public Integer processedBy;
    }

    /** Tag template of a module (labelKey EXPIRE, ORDER, PRICE, STOCK); rgb = [r, g, b]. */
    public static final class ShelvingTagTemplate {
        public int tagTemplateId;
        public String templateModule;
        public String templateType;
        public List<Integer> rgb = new ArrayList<>();
        public String labelKey;
    }

    /** A tag set on a product (objetCibleId) from a template. */
    public static final class ShelvingTag {
        public int offipdaTagId;
        public int objetCibleId;
        public int operateurId;
        public int tagTemplateId;
        public long dateCreation;
        public String customLabel;
    }

    @JsonProperty private List<ShelvingEntry> shelving = new ArrayList<>();
    @JsonProperty private List<ShelvingTagTemplate> shelvingTagTemplates = new ArrayList<>();
    @JsonProperty private List<ShelvingTag> shelvingTags = new ArrayList<>();

    public synchronized List<ShelvingEntry> shelving() { return shelving; }
    public synchronized List<ShelvingTagTemplate> shelvingTagTemplates() { return shelvingTagTemplates; }
    public synchronized List<ShelvingTag> shelvingTags() { return shelvingTags; }

    public synchronized ShelvingEntry shelvingEntry(int id) {
        return shelving.stream().filter(e -> e.idMiseEnRayon == id).findFirst().orElse(null);
    }

    public synchronized ShelvingTagTemplate shelvingTagTemplate(int id) {
        return shelvingTagTemplates.stream().filter(t -> t.tagTemplateId == id).findFirst().orElse(null);
    }

    // ---- supplier return (tile retour_fournisseur_frame_layout): returns entered on a PDA through the relay ----

    /** One product of a supplier return: the product code the app sent (idprod) and its quantity, summed per code. */
    public static final class SupplierReturnLine {
        public String code;
        public int quantite;
    }

    /** A supplier return: opened by REFPDA for a PDA, filled by RETOUR, closed by CLOTURE. */
    public static final class SupplierReturn {
        public int numero;
        /** The PDA's name (pda attribute) that entered it. */
        public String pda;
        /** Code of the operator who sent its last line or closed it (codeope). */
        public String operateur;
        /** True once closed: then no line is added to it. */
        public boolean cloture;
        public List<SupplierReturnLine> lignes = new ArrayList<>();
    }

    @JsonProperty private List<SupplierReturn> supplierReturns = new ArrayList<>();

    /** The returns, open and closed, oldest first. */
    public synchronized List<SupplierReturn> supplierReturns() { return supplierReturns; }

    /** The return the PDA is entering (not closed), or null. */
    public synchronized SupplierReturn openSupplierReturn(String pda) {
        return supplierReturns.stream().filter(r -> !r.cloture && r.pda.equals(pda)).findFirst().orElse(null);
    }

    // ---- internet packing (tile packing_internet_frame_layout): lots of web orders to pack ----

    /** A product of a web order: quantity ordered (qtefin) and quantity picked, to be packed (qtepac). */
    public static final class PackingLine {
        public int idProduitOc;
        public String code;
        public String designation;
        public int qtefin;
        public int qtepac;
    }

    /** A web order of a lot, packed in its box (carton); partial when a line was picked short of its order. */
    public static final class PackingOrder {
        public String idCommande;
        public int idCommandeOc;
        public int rang;
        public String carton;
        public String livraison;
        public List<PackingLine> lignes = new ArrayList<>();

        /** "O" when every line is picked in full, else "N". */
        public String complete() {
            return lignes.stream().allMatch(l -> l.qtepac == l.qtefin) ? "O" : "N";
        }
    }

    /** A lot of web orders to pack (seed key "packingLots"): listed until its treatment is received. */
    public static final class PackingLot {
        public int id;
        public String libelle;
        /** dd/MM/yyyy */
        public String date;
        /** HH:mm */
        public String heure;
        public int reassort;
        public List<PackingOrder> commandes = new ArrayList<>();
        /** The PDA that flagged it and packs it; null while open. */
        public String pda;
        /** Code of the operator who flagged it last. */
        public String operateur;
        /** Set by the treatment: the lot leaves the list. */
        public boolean traite;
    }

    @JsonProperty private List<PackingLot> packingLots = new ArrayList<>();

    public synchronized List<PackingLot> packingLots() { return packingLots; }

    /** The lot of that id, or null. */
    public synchronized PackingLot packingLot(int id) {
        return packingLots.stream().filter(l -> l.id == id).findFirst().orElse(null);
    }

    // ---- resupply (reappros tile): lists, their lines and who holds them ----

    /** A resupply list: products to take from the origin depot to the destination depot. */
    public static final class Reappro {
        public int id;
        public int depotOrigineId;
        public String depotOrigine;
        public String depotDestination;
        /** Creation time, yyyy-MM-ddTHH:mm, local time. */
        public String dateCreation;
        /** Code of the operator who created the list. */
        public String createur;
        public String commentaire;
        /** Set when its pickings are ended: the list leaves the list of resupplies. */
        public boolean termine;
        public List<ReapproLine> lignes = new ArrayList<>();
        /** Who holds the list: handhelds running this app ("OffiPDA") or the pharmacy software ("LGPI"). */
        public List<ReapproLock> verrous = new ArrayList<>();
    }

    public static final class ReapproLine {
        public int id;
        /** The stock (Product.stocks) the products are taken from. */
        public int idProduitGeo;
        public int qte;
        /** Quantity picked, null until the picking of the line is received. */
        public Integer preleve;
        /** Zone given when picking (0 = none); null = the zone of the stock. */
        public Integer zone;
    }

    public static final class ReapproLock {
        public String source = "OffiPDA";
        /** Operator code. */
        public String operateur;
        /** Device id (Android id) and device name of a handheld; null for LGPI. */
        public String appareil;
        public String poste;
    }

    @JsonProperty private List<Reappro> reappros = new ArrayList<>();

    public synchronized List<Reappro> reappros() { return reappros; }

    public synchronized Reappro reappro(int id) {
        return reappros.stream().filter(r -> r.id == id).findFirst().orElse(null);
    }

    public synchronized Operator operatorById(int id) {
        return operators.stream().filter(o -> o.id == id).findFirst().orElse(null);
    }

    /** The product holding the stock, or null. */
    public synchronized Product productOfStock(int idProduitGeo) {
        return products.stream().filter(p -> p.stocks.stream().anyMatch(s -> s.idProduitGeo == idProduitGeo))
                .findFirst().orElse(null);
    }

    public synchronized GeoStock stock(int idProduitGeo) {
        Product product = productOfStock(idProduitGeo);
        return product == null ? null
                : product.stocks.stream().filter(s -> s.idProduitGeo == idProduitGeo).findFirst().orElse(null);
    }
}
