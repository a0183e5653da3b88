// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Method + path template ("lgpi.query/rest/v1/parametres/cle/{key}") to handler. Paths are matched
 * after collapsing duplicate slashes and dropping the leading one; {name} matches within a segment.
 * The first route added that matches wins. Handlers run one at a time, under the given lock.
 */
final class Router implements HttpHandler {

    @FunctionalInterface
    interface Handler {
        Response handle(Request request) throws Exception;
    }

    private record Route(String method, Pattern pattern, List<String> names, Handler handler) { }

    private static final Pattern PARAM = Pattern.compile("\\{(\\w+)}");

    private final List<Route> routes = new ArrayList<>();
    private final Object lock;
    boolean log;

    Router(Object lock) {
        this.lock = lock;
    }

    Router add(String method, String template, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder("^");
        Matcher m = PARAM.matcher(template);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+?)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(template.substring(last))).append('$');
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
        return this;
    }

    static String normalize(String path) {
        String p = path == null ? "" : path.replaceAll("/{2,}", "/");
        return p.startsWith("/") ? p.substring(1) : p;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = normalize(exchange.getRequestURI().getPath());
        Response response;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            response = dispatch(method, path, exchange.getRequestURI().getRawQuery(), body);
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.text(500, "Server error: " + e);
        }
        if (log) System.err.println("[backend] " + method + " /" + path + " -> " + response.status);
        response.send(exchange);
    }

    private Response dispatch(String method, String path, String rawQuery, byte[] body) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < route.names.size(); i++) params.put(route.names.get(i), m.group(i + 1));
            synchronized (lock) {
                return route.handler.handle(new Request(method, path, params, rawQuery, body));
            }
        }
        return pathKnown ? Response.text(405, "Method not allowed: " + method + " /" + path)
                : Response.notFound("/" + path);
    }
}
