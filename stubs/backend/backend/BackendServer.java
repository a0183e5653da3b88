// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers the app talks to, on 127.0.0.1 only: the pharmacy back-end
 * (lgpi.query/...), the update server (offipda/apk/...), the label server (offitag/...) and the
 * central-ordering relay (lgpi.query/rest/v1/officentral/appelvialgpi). Answers come from a
 * {@link State} loaded from the seed file; what the app sends is kept there.
 * <p>
 * In tests: {@code BackendServer server = BackendServer.start(0);} then set the app's server_ip to
 * {@link #address()}, change {@link #state()} as needed, and {@link #stop()} at the end.
 * From the command line: {@code BackendServer <port> [seed.json]}.
 */
public final class BackendServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final State state;

    private BackendServer(HttpServer server, ExecutorService executor, State state) {
        this.server = server;
        this.executor = executor;
        this.state = state;
    }

    /** Starts on the port (0 = a free one) with the default seed. */
    public static BackendServer start(int port) {
        return start(port, null);
    }

    /** Starts on the port (0 = a free one) with the given seed file (null = the default seed). */
    public static BackendServer start(int port, Path seed) {
        State state = seed == null ? State.loadDefault() : State.load(seed);
        return start(port, state, false);
    }

    private static BackendServer start(int port, State state, boolean log) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            });
            Router router = routes(state);
            OffitagRoutes.register(router, state);
            ProductRoutes.register(router, state);
            StockRoutes.register(router, state);
            InventoryRoutes.register(router, state);
            OrderRoutes.register(router, state);
            MiseEnRayonRoutes.register(router, state);
            WhiteListRoutes.register(router, state);
            ReapproRoutes.register(router, state);
            ExportListRoutes.register(router, state);
            router.log = log;
            server.createContext("/", router);
            server.setExecutor(executor);
            server.start();
            return new BackendServer(server, executor, state);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot start the back-end on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "127.0.0.1:port", the value the app keeps as server_ip. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        State state = args.length > 1 ? State.load(Path.of(args[1])) : State.loadDefault();
        BackendServer backend = start(port, state, true);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.err.println("[backend] listening on " + backend.address());
        Thread.currentThread().join();
    }

    // ---- routes ----

    private static Router routes(State state) {
        Officentral officentral = new Officentral(state);
        return new Router(state)
                // start-up, configuration, login
                .add("GET", "lgpi.query/rest/offipda/v1/configurations", r -> configuration(state))
                .add("GET", "lgpi.query/rest/v1/parametres/cle/{key}", r -> {
                    String value = state.parameter(r.param("key"));
                    return value == null ? Response.notFound("parameter " + r.param("key")) : Response.text(200, value);
                })
                .add("GET", "lgpi.query/rest/v2/operateur/module/id/{module}", r -> operatorsOfModule(state, r.param("module")))
                .add("GET", "lgpi.query/rest/v2/operateur/id/{code}/{password}/module/id/{module}", r -> authenticate(state, r))
                // central-ordering relay
                .add("POST", "lgpi.query/rest/v1/officentral/appelvialgpi", officentral::handle)
                // update server
                .add("GET", "offipda/apk/versions.json", r -> versions(state))
                .add("GET", "offipda/apk/pda-obnorio-release-{name}-{code}.apk", r -> apk(state, r.param("name"), r.param("code")))
                .add("GET", "offipda/apk/pda-obnorio.apk",
                        r -> apk(state, state.appVersion().latestVersion, String.valueOf(state.appVersion().latestVersionCode)))
                // label server
                .add("GET", "offitag/rest/information/version", r -> state.offitagVersion() == null
                        ? Response.notFound("label server") : Response.xml(
                        "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                                + "<information><versionUrl>" + state.offitagVersion() + "</versionUrl></information>"));
    }

    /** Read by ConfigurationHelper.ConfigJSONHandler. */
    private static Response configuration(State state) {
        List<Map<String, String>> modules = new ArrayList<>();
        state.modules().forEach(name -> modules.add(Map.of("nomModule", name)));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("listeModule", Map.of("listeModule", modules));
        body.put("listeLangue", Map.of("langues", state.languages()));
        body.put("progiciel", state.progiciel());
        return Response.json(body);
    }

    private static Integer parseInt(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** OperateurResponse: {idModule, nomModule, lstOperateurs:[Operateur]}; active operators only. */
    private static Response operatorsOfModule(State state, String moduleText) {
        Integer id = parseInt(moduleText);
        State.OperatorModule module = id == null ? null : state.operatorModule(id);
        if (module == null) return Response.notFound("module " + moduleText);
        List<Map<String, Object>> operators = new ArrayList<>();
        for (State.Operator o : state.operators()) {
            if (o.actif) operators.add(operatorJson(o, module.id));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("idModule", module.id);
        body.put("nomModule", module.nom);
        body.put("lstOperateurs", operators);
        return Response.json(body);
    }

    /** Operateur, as the app reads it (authentication/object/Operateur.java). */
    private static Map<String, Object> operatorJson(State.Operator o, int module) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", o.id);
        json.put("codeIdentifiant", o.code);
        json.put("motDePasse", o.password);
        json.put("nom", o.nom);
        json.put("prenom", o.prenom);
        json.put("habilitationModule", o.right(module));
        json.put("habilitationModifStock", o.modifStock);
        json.put("customRestriction", o.customRestriction);
        json.put("opeTitulaire", o.titulaire);
        json.put("langue", o.langue);
        json.put("isActif", o.actif);
        return json;
    }

    /**
     * 200 with the operator when the password matches and the right is not INTERDIT; 404 for an
     * unknown (or inactive) operator or module, 401 for a wrong password, 403 for INTERDIT. The app
     * treats every non-2xx answer as refused.
     */
    private static Response authenticate(State state, Request r) {
        Integer id = parseInt(r.param("module"));
        State.OperatorModule module = id == null ? null : state.operatorModule(id);
        State.Operator operator = state.operator(r.param("code"));
        if (module == null) return Response.notFound("module " + r.param("module"));
        if (operator == null || !operator.actif) return Response.notFound("operator " + r.param("code"));
        if (!operator.password.equals(r.param("password"))) return Response.text(401, "Wrong password");
        if (operator.right(module.id).contains("INTERDIT")) return Response.text(403, "Module forbidden to operator");
        return Response.json(operatorJson(operator, module.id));
    }

    /** update/Version: latestVersion, latestVersionCode, latestMandatoryVersion. */
    private static Response versions(State state) {
        State.AppVersion v = state.appVersion();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("latestVersion", v.latestVersion);
        body.put("latestVersionCode", v.latestVersionCode);
        body.put("latestMandatoryVersion", v.latestMandatoryVersion);
        return Response.json(body);
    }

    private static Response apk(State state, String name, String codeText) {
        Integer code = parseInt(codeText);
        byte[] bytes = code == null ? null : state.apkBytes(name, code);
        return bytes == null ? Response.notFound("apk " + name + "-" + codeText)
                : new Response(200, "application/vnd.android.package-archive", bytes);
    }
}
