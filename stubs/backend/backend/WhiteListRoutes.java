// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

/**
 * The label server's white list (tag management tile, tiles/tag/processors/EtiquetteProcessor and
 * EtiquettesTransmittedActivity): labels added, removed, looked up, and the service manager restart
 * that activates added labels. Every path holds the label server's version ({v}); another version
 * answers 404. Answers come from the label server's labels ({@link State#labels()}, those
 * onWhiteList); the labels' own routes (information, products moved from one label to another)
 * are {@link OffitagRoutes}'.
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
                        state.whiteListLabel(labelId(r.param("id"))) == null ? Response.notFound("label " + r.param("id"))
                                : Response.text(200, "true")))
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

    /** The text of every element of that name in the XML body, or null for a malformed body. */
    private static List<String> texts(Request r, String name) {
        try {
            NodeList nodes = Request.xmlRoot(new InputSource(new ByteArrayInputStream(r.body))).getElementsByTagName(name);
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
     * whiteListIds: adds the labels not yet in the list (a label the server does not know yet is an
     * S label without products), inactive until the next restart. 400 and nothing added when one id
     * is not a label's.
     */
    private static Response add(State state, Request r) {
        Set<String> ids = whiteListIds(r);
        if (ids == null) return Response.text(400, "Not label ids: " + r.bodyText());
        for (String id : ids) {
            State.Label label = state.label(id);
            if (label != null && label.onWhiteList) continue;
            if (label == null) {
                label = new State.Label();
                label.id = id;
                state.labels().add(label);
            }
            label.onWhiteList = true;
            label.actif = false;
        }
        return Response.noContent();
    }

    /** whiteListIds: takes the labels out of the list; 404 and nothing removed when one is not in it. */
    private static Response remove(State state, Request r) {
        Set<String> ids = whiteListIds(r);
        if (ids == null) return Response.text(400, "Not label ids: " + r.bodyText());
        for (String id : ids) {
            if (state.whiteListLabel(id) == null) return Response.notFound("label " + id);
        }
        for (String id : ids) {
            State.Label label = state.label(id);
            label.onWhiteList = false;
            label.actif = false;
        }
        return Response.noContent();
    }
}
