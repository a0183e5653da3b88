// Part of the small replacement for the pharmacy back-end (LGPI, update, label and central-ordering
// servers), written for this project's tests and runs.
package backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tags of tag/rest/TagService (lgpi.query/rest/v1/offipda/tags...): the templates of a module
 * and the tags set from them on products, kept in {@link State}. Shapes: tag/object/Tag and
 * tag/object/TagTemplate, read strictly by the app.
 */
final class TagRoutes {

    private static final String BASE = "lgpi.query/rest/v1/offipda/tags";

    private TagRoutes() {
    }

    static void register(Router router, State state) {
        router.add("GET", BASE + "/templates/{module}", r -> templates(state, r.param("module")))
                .add("GET", BASE + "/module/{module}/{id}", r -> tagsOfProduct(state, r))
                .add("POST", BASE, r -> create(state, r))
                .add("DELETE", BASE + "/module/{module}", r -> deleteModule(state, r.param("module")))
                .add("DELETE", BASE + "/{id}", r -> delete(state, r.param("id")));
    }

    /** The module's templates; 404 for a module without any. */
    private static Response templates(State state, String module) {
        List<Map<String, Object>> list = new ArrayList<>();
        state.shelvingTagTemplates().stream().filter(t -> t.templateModule.equals(module)).forEach(t -> list.add(templateJson(t)));
        return list.isEmpty() ? Response.notFound("tag module " + module) : Response.json(list);
    }

    private static Response tagsOfProduct(State state, Request r) {
        State.Product product = state.product(MiseEnRayonRoutes.number(r.param("id")));
        if (product == null) return Response.notFound("product " + r.param("id"));
        return Response.json(tagsJson(state, product.id, r.param("module")));
    }

    /**
     * A tag (the app's Tag) set on a product from a template: 404 for an unknown product or
     * template, 409 when the product already carries that template; answers the stored tag.
     */
    private static Response create(State state, Request r) throws Exception {
        JsonNode tag = Response.MAPPER.readTree(r.body);
        int templateId = tag.path("offipdaTagTemplate").path("tagTemplateId").asInt();
        int productId = tag.path("objetCibleId").asInt();
        if (state.product(productId) == null) return Response.notFound("product " + productId);
        if (state.shelvingTagTemplate(templateId) == null) return Response.notFound("tag template " + templateId);
        State.ShelvingTag stored = add(state, productId, templateId, tag.path("operateurId").asInt(), tag.path("customLabel").textValue());
        return stored == null ? Response.text(409, "Tag already set") : Response.json(tagJson(state, stored));
    }

    /** Stores a new tag, or returns null when the product already has one of that template. */
    static State.ShelvingTag add(State state, int productId, int templateId, int operatorId, String label) {
        if (state.shelvingTags().stream().anyMatch(t -> t.objetCibleId == productId && t.tagTemplateId == templateId)) return null;
        State.ShelvingTag stored = new State.ShelvingTag();
        stored.offipdaTagId = state.shelvingTags().stream().mapToInt(t -> t.offipdaTagId).max().orElse(0) + 1;
        stored.objetCibleId = productId;
        stored.tagTemplateId = templateId;
        stored.operateurId = operatorId;
        stored.customLabel = label;
        stored.dateCreation = System.currentTimeMillis();
        state.shelvingTags().add(stored);
        return stored;
    }

    private static Response delete(State state, String idText) {
        int id = MiseEnRayonRoutes.number(idText);
        return state.shelvingTags().removeIf(t -> t.offipdaTagId == id) ? Response.noContent() : Response.notFound("tag " + idText);
    }

    private static Response deleteModule(State state, String module) {
        state.shelvingTags().removeIf(t -> module.equals(state.shelvingTagTemplate(t.tagTemplateId).templateModule));
        return Response.noContent();
    }

    /** The product's tags of the module (all modules when null). */
    static List<Map<String, Object>> tagsJson(State state, int productId, String module) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.ShelvingTag t : state.shelvingTags()) {
            if (t.objetCibleId == productId && (module == null || module.equals(state.shelvingTagTemplate(t.tagTemplateId).templateModule))) {
                list.add(tagJson(state, t));
            }
        }
        return list;
    }

    private static Map<String, Object> tagJson(State state, State.ShelvingTag t) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("objetCibleId", t.objetCibleId);
        json.put("offipdaTagId", t.offipdaTagId);
        json.put("operateurId", t.operateurId);
        json.put("offipdaTagTemplate", templateJson(state.shelvingTagTemplate(t.tagTemplateId)));
        json.put("dateCreation", t.dateCreation);
        json.put("customLabel", t.customLabel);
        return json;
    }

    private static Map<String, Object> templateJson(State.ShelvingTagTemplate t) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("tagTemplateId", t.tagTemplateId);
        json.put("templateModule", t.templateModule);
        json.put("templateType", t.templateType);
        json.put("rgb", t.rgb);
        json.put("labelKey", t.labelKey);
        json.put("toggled", false);
        return json;
    }
}
