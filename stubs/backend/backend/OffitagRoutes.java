// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The label server (offitag): its labels and the products they show, from State's "label server"
 * block. Used by the label pairing tile (Appairage* activities, which read the labels with
 * utils/handlers/EtiquettesXMLHandler) and by the tag management tile
 * (tiles/tag/processors/EtiquetteProcessor, which reads a label as tiles/tag/entities/InformationsEtiquettes);
 * the white list routes over the same labels are in {@link WhiteListRoutes}. A label is named by its
 * id or its 18-digit barcode ({@link WhiteListRoutes#labelId}).
 * Every path holds the server's version ({v}, answered by offitag/rest/information/version);
 * another version answers 404. XML in and out, no authorization; changes answer 204.
 */
final class OffitagRoutes {

    private static final String BASE = "offitag/rest/{v}/";
    private static final String PROLOG = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";

    private OffitagRoutes() {
    }

    static void register(Router router, State state) {
        router.add("GET", BASE + "etiquettes", r -> versioned(state, r, () -> labels(state, r)))
                .add("GET", BASE + "etiquettes/{id}", r -> versioned(state, r, () -> {
                    State.Label label = label(state, r.param("id"));
                    return label == null ? Response.notFound("label " + r.param("id")) : Response.xml(PROLOG + labelXml(label));
                }))
                .add("GET", BASE + "etiquettes/{id}/association/create/{idProduit}", r -> versioned(state, r,
                        () -> addProduct(state, List.of(r.param("id")), r.param("idProduit"))))
                .add("PUT", BASE + "etiquettes/associations/create/{idProduit}", r -> versioned(state, r,
                        () -> addProduct(state, texts(r, "id"), r.param("idProduit"))))
                .add("PUT", BASE + "etiquettes/{id}/associations", r -> versioned(state, r, () -> setProducts(state, r)))
                .add("DELETE", BASE + "etiquettes/{id}/association/delete", r -> versioned(state, r, () -> {
                    State.Label label = label(state, r.param("id"));
                    if (label == null) return Response.notFound("label " + r.param("id"));
                    state.setLabelProducts(label, List.of());
                    return Response.noContent();
                }));
    }

    /** The label of that id or barcode, or null. */
    private static State.Label label(State state, String id) {
        String labelId = WhiteListRoutes.labelId(id);
        return state.label(labelId == null ? id : labelId);
    }

    private static Response versioned(State state, Request r, Callable<Response> handler) throws Exception {
        return r.param("v").equals(state.offitagVersion()) ? handler.call() : Response.notFound("label server version " + r.param("v"));
    }

    /** GET etiquettes?idProduit=: {@code <etiquettes>} with the labels showing the product (all labels without idProduit). */
    private static Response labels(State state, Request r) {
        String idProduit = r.query("idProduit");
        Integer id = idProduit == null ? null : number(idProduit);
        if (idProduit != null && id == null) return Response.text(400, "Bad idProduit " + idProduit);
        StringBuilder xml = new StringBuilder(PROLOG).append("<etiquettes>");
        for (State.Label label : id == null ? state.labels() : state.labelsOfProduct(id)) xml.append(labelXml(label));
        return Response.xml(xml.append("</etiquettes>").toString());
    }

    /**
     * One label: its id first (EtiquettesXMLHandler takes the first id), its products by position
     * (the {@code <produits>} element always, even empty: the tag tile reads its list unchecked),
     * battery, statuses (waiting and inactive until a label added to the white list is activated)
     * and, in detail, size and capacity (the required elements of InformationsEtiquettes).
     */
    static String labelXml(State.Label label) {
        StringBuilder xml = new StringBuilder("<etiquette><id>").append(escape(label.id)).append("</id><produits>");
        label.produits.stream().sorted((a, b) -> a.position - b.position).forEach(p -> xml.append("<produit><idProduit>")
                .append(p.idProduit).append("</idProduit><position>").append(p.position).append("</position><enPromotion>")
                .append(p.enPromotion).append("</enPromotion></produit>"));
        return xml.append("</produits><batterie>").append(label.batterie).append("</batterie><batterieFaible>")
                .append(label.batterie < 20).append("</batterieFaible><statutMaj>").append(label.actif ? "OK" : "EN_ATTENTE")
                .append("</statutMaj><statutTravail>").append(label.actif ? "ACTIF" : "INACTIF").append("</statutTravail><detail><taille>")
                .append(escape(label.taille)).append("</taille><nbMaxProduits>").append(label.nbMaxProduits)
                .append("</nbMaxProduits></detail></etiquette>").toString();
    }

    /**
     * Pairs one product with labels (GET one label, or PUT {@code <etiquettes><etiquette><id>..}):
     * each label then shows the product too, after its own (a label already showing it is left as
     * is). 404 unknown product or label, 409 a label already full, 400 no label; then nothing changes.
     */
    private static Response addProduct(State state, List<String> labelIds, String idProduit) {
        Integer id = number(idProduit);
        if (id == null || state.product(id) == null) return Response.notFound("product " + idProduit);
        if (labelIds == null || labelIds.isEmpty()) return Response.text(400, "No label");
        List<State.Label> labels = new ArrayList<>();
        for (String labelId : labelIds) {
            State.Label label = label(state, labelId);
            if (label == null) return Response.notFound("label " + labelId);
            if (label.productIds().contains(id) || labels.contains(label)) continue;
            if (label.produits.size() >= label.nbMaxProduits) return Response.text(409, "Label " + labelId + " is full");
            labels.add(label);
        }
        for (State.Label label : labels) {
            List<Integer> ids = new ArrayList<>(label.productIds());
            ids.add(id);
            state.setLabelProducts(label, ids);
        }
        return Response.noContent();
    }

    /**
     * PUT etiquettes/{id}/associations with {@code <produits><produit><idProduit/><position/></produit>..}:
     * the label shows these products, in position order (positions 1..n, each once; none = no product).
     * 404 unknown label or product, 400 bad body or positions, 409 more products than the label holds.
     */
    private static Response setProducts(State state, Request r) {
        State.Label label = label(state, r.param("id"));
        if (label == null) return Response.notFound("label " + r.param("id"));
        List<String> ids = texts(r, "idProduit");
        List<String> positions = texts(r, "position");
        if (ids == null || positions == null || ids.size() != positions.size()) return Response.text(400, "Bad products");
        Integer[] byPosition = new Integer[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            Integer position = number(positions.get(i));
            if (position == null || position < 1 || position > ids.size() || byPosition[position - 1] != null) {
                return Response.text(400, "Positions must be 1 to " + ids.size());
            }
            Integer id = number(ids.get(i));
            if (id == null || state.product(id) == null) return Response.notFound("product " + ids.get(i));
            byPosition[position - 1] = id;
        }
        if (ids.size() > label.nbMaxProduits) return Response.text(409, "Label " + label.id + " holds " + label.nbMaxProduits + " products");
        state.setLabelProducts(label, List.of(byPosition));
        return Response.noContent();
    }

    /** Texts of the body's elements of that name, in order; null when the body is not XML. */
    private static List<String> texts(Request r, String name) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            NodeList nodes = factory.newDocumentBuilder().parse(new ByteArrayInputStream(r.body)).getElementsByTagName(name);
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) texts.add(((Element) nodes.item(i)).getTextContent().trim());
            return texts;
        } catch (Exception e) {
            return null;
        }
    }

    private static Integer number(String text) {
        return text != null && text.matches("\\d{1,9}") ? Integer.valueOf(text) : null;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
