// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The label server's white list (tag management tile, tiles/tag/processors/EtiquetteProcessor and
 * EtiquettesTransmittedActivity): labels added, removed, looked up, their products moved from one
 * label to another, and the service manager restart that activates added labels. Every path holds
 * the label server's version ({v}); another version answers 404. Answers come from
 * {@link State#whiteList()}.
 */
final class WhiteListRoutes {

    private static final String BASE = "offitag/rest/{v}/";
    private static final Pattern LABEL_ID = Pattern.compile("[0-9A-F]{2}(-[0-9A-F]{2}){3}");
    private static final Pattern BARCODE = Pattern.compile("\\d{18}");

    private WhiteListRoutes() {
    }

    static void register(Router router, State state) {
        router.add("PUT", BASE + "whiteList/ajout", r -> versioned(state, r, () -> add(state, r)))
                .add("PUT", BASE + "whiteList/suppression", r -> versioned(state, r, () -> remove(state, r)))
                .add("GET", BASE + "whiteList/element/{id}/exist", r -> versioned(state, r, () ->
                        label(state, r) == null ? Response.notFound("label " + r.param("id")) : Response.text(200, "true")))
                .add("GET", BASE + "etiquettes/{id}", r -> versioned(state, r, () -> information(state, r)))
                .add("DELETE", BASE + "etiquettes/{id}/association/delete", r -> versioned(state, r, () -> dissociate(state, r)))
                .add("PUT", BASE + "etiquettes/{id}/associations", r -> versioned(state, r, () -> associate(state, r)))
                .add("GET", BASE + "service-manager/restart", r -> versioned(state, r, () -> {
                    state.restartServiceManager();
                    return Response.noContent();
                }));
    }

    private static Response versioned(State state, Request r, Callable<Response> answer) throws Exception {
        return r.param("v").equals(state.offitagVersion()) ? answer.call()
                : Response.notFound("label server version " + r.param("v"));
    }

    /**
     * A label's id, XX-XX-XX-XX in hexadecimal. A label's 18-digit barcode reads as that id as the
     * app's EtiquetteProcessor.toHexa makes it: its last 10 digits are the id in decimal. Null when
     * the text is neither.
     */
    static String labelId(String text) {
        if (text == null) return null;
        if (LABEL_ID.matcher(text).matches()) return text;
        if (!BARCODE.matcher(text).matches()) return null;
        long value = Long.parseLong(text.substring(8));
        if (value < 0x10000000L || value > Integer.MAX_VALUE) return null;
        String hex = String.format("%08X", value);
        return hex.substring(0, 2) + "-" + hex.substring(2, 4) + "-" + hex.substring(4, 6) + "-" + hex.substring(6);
    }

    private static State.WhiteListLabel label(State state, Request r) {
        return state.whiteListLabel(labelId(r.param("id")));
    }

    /** The text of every element of that name in the XML body, or null for a malformed body. */
    private static List<String> texts(Request r, String name) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            NodeList nodes = factory.newDocumentBuilder().parse(new ByteArrayInputStream(r.body))
                    .getDocumentElement().getElementsByTagName(name);
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) texts.add(nodes.item(i).getTextContent().trim());
            return texts;
        } catch (Exception e) {
            return null;
        }
    }

    /** The ids of a whiteListIds body, as label ids; null when one is not a label's id. */
    private static Set<String> whiteListIds(Request r) {
        List<String> texts = texts(r, "whiteListId");
        if (texts == null || texts.isEmpty()) return null;
        Set<String> ids = new LinkedHashSet<>();
        for (String text : texts) {
            String id = labelId(text);
            if (id == null) return null;
            ids.add(id);
        }
        return ids;
    }

    /**
     * whiteListIds: adds the labels not yet in the list, inactive until the next restart. 400 and
     * nothing added when one id is not a label's.
     */
    private static Response add(State state, Request r) {
        Set<String> ids = whiteListIds(r);
        if (ids == null) return Response.text(400, "Not label ids: " + r.bodyText());
        for (String id : ids) {
            if (state.whiteListLabel(id) != null) continue;
            State.WhiteListLabel label = new State.WhiteListLabel();
            label.id = id;
            label.actif = false;
            state.whiteList().add(label);
        }
        return Response.noContent();
    }

    /** whiteListIds: removes the labels; 404 and nothing removed when one is not in the list. */
    private static Response remove(State state, Request r) {
        Set<String> ids = whiteListIds(r);
        if (ids == null) return Response.text(400, "Not label ids: " + r.bodyText());
        for (String id : ids) {
            if (state.whiteListLabel(id) == null) return Response.notFound("label " + id);
        }
        state.whiteList().removeIf(label -> ids.contains(label.id));
        return Response.noContent();
    }

    /** tiles/tag/entities/InformationsEtiquettes (simple-xml, strict): the label and its products. */
    private static Response information(State state, Request r) {
        State.WhiteListLabel label = label(state, r);
        if (label == null) return Response.notFound("label " + r.param("id"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><etiquette>")
                .append("<id>").append(label.id).append("</id><produits>");
        for (State.WhiteListProduct p : label.produits) {
            xml.append("<produit><idProduit>").append(p.idProduit).append("</idProduit><position>").append(p.position)
                    .append("</position><enPromotion>").append(p.enPromotion).append("</enPromotion></produit>");
        }
        xml.append("</produits><batterie>").append(label.batterie).append("</batterie><batterieFaible>")
                .append(label.batterie < 20).append("</batterieFaible><statutMaj>").append(label.actif ? "OK" : "EN_ATTENTE")
                .append("</statutMaj><statutTravail>").append(label.actif ? "ACTIF" : "INACTIF").append("</statutTravail>")
                .append("<detail><taille>").append(label.taille).append("</taille></detail></etiquette>");
        return Response.xml(xml.toString());
    }

    private static Response dissociate(State state, Request r) {
        State.WhiteListLabel label = label(state, r);
        if (label == null) return Response.notFound("label " + r.param("id"));
        label.produits.clear();
        return Response.noContent();
    }

    /**
     * AssociationProductEtiquetteXml: {@code <produits><produit><idProduit/><position/></produit>...}
     * replaces the label's products. 404 for an unknown label or product, 400 for a malformed body.
     */
    private static Response associate(State state, Request r) {
        State.WhiteListLabel label = label(state, r);
        if (label == null) return Response.notFound("label " + r.param("id"));
        List<String> ids = texts(r, "idProduit");
        List<String> positions = texts(r, "position");
        if (ids == null || positions == null || ids.size() != positions.size()) return Response.text(400, "Malformed products");
        List<State.WhiteListProduct> products = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            State.WhiteListProduct p = new State.WhiteListProduct();
            try {
                p.idProduit = Integer.parseInt(ids.get(i));
                p.position = Integer.parseInt(positions.get(i));
            } catch (NumberFormatException e) {
                return Response.text(400, "Malformed product " + ids.get(i));
            }
            if (state.product(p.idProduit) == null) return Response.notFound("product " + ids.get(i));
            products.add(p);
        }
        label.produits.clear();
        label.produits.addAll(products);
        return Response.noContent();
    }
}
