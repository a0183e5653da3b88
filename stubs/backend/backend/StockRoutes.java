// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

/** Stock changes of the stock info tile (adapter/InfoStockAdapter). */
final class StockRoutes {

    private StockRoutes() {
    }

    static void register(Router router, State state) {
        router.add("PUT", "lgpi.query/rest/v1/offipda/modifstock/{idProduitGeo}/{stock}/{operateur}", r -> modifStock(state, r))
                .add("PUT", "lgpi.query/rest/v1/offipda/modifstockminmax/{idProduitGeo}/{value}", r -> modifStockMinMax(state, r));
    }

    private static int count(String text) {
        return text.matches("\\d{1,9}") ? Integer.parseInt(text) : -1;
    }

    /**
     * PUT modifstock/{idProduitGeo}/{stock}/{operateur}: 204 and the stock kept with the operator;
     * 404 unknown row or operator, 403 operator without the stock change right, 400 not a count.
     */
    private static Response modifStock(State state, Request r) {
        State.GeoStock geo = state.geoStock(count(r.param("idProduitGeo")));
        int stock = count(r.param("stock"));
        int operatorId = count(r.param("operateur"));
        State.Operator operator = state.operators().stream().filter(o -> o.id == operatorId && o.actif).findFirst().orElse(null);
        if (geo == null) return Response.notFound("stock row " + r.param("idProduitGeo"));
        if (operator == null) return Response.notFound("operator " + r.param("operateur"));
        if (!operator.modifStock) return Response.text(403, "Operator may not change stocks");
        if (stock < 0) return Response.text(400, "Bad stock " + r.param("stock"));
        geo.stock = stock;
        State.StockChange change = new State.StockChange();
        change.idProduitGeo = geo.idProduitGeo;
        change.stock = stock;
        change.operateur = operatorId;
        state.stockChanges().add(change);
        return Response.noContent();
    }

    /**
     * PUT modifstockminmax/{idProduitGeo}/{value}?mini=true|false: 204 and the minimum (mini=true) or
     * maximum kept; a computed minimum is refused (403) and follows each new maximum (half of it);
     * 409 when the minimum would exceed the maximum; 404 unknown row; 400 bad value or mini.
     */
    private static Response modifStockMinMax(State state, Request r) {
        State.GeoStock geo = state.geoStock(count(r.param("idProduitGeo")));
        int value = count(r.param("value"));
        String mini = r.query("mini");
        if (geo == null) return Response.notFound("stock row " + r.param("idProduitGeo"));
        if (value < 0 || !("true".equals(mini) || "false".equals(mini))) return Response.text(400, "Bad value or mini");
        boolean computed = state.minimumComputed(geo.idProduitGeo);
        if ("true".equals(mini)) {
            if (computed) return Response.text(403, "Minimum computed by the server");
            if (value > geo.stockMaxi) return Response.text(409, "Minimum above the maximum");
            geo.stockMini = value;
        } else {
            if (!computed && value < geo.stockMini) return Response.text(409, "Maximum below the minimum");
            geo.stockMaxi = value;
            if (computed) geo.stockMini = value / 2;
        }
        return Response.noContent();
    }
}
