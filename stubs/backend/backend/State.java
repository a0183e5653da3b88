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

    // ---- products ----

    public synchronized List<Zone> zones() { return zones; }
    public synchronized List<Product> products() { return products; }

    public synchronized Product product(int id) {
        return products.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    public synchronized Product productByCode(String code) {
        return products.stream().filter(p -> p.code.equals(code)).findFirst().orElse(null);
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
