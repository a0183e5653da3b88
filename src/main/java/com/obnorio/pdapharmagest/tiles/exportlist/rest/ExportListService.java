/*
 * Sends the codes of an export list to the server as XML in a single POST and reports whether it
 * succeeded. execute maps the products to their codes, serialises them into a Products root
 * element, then sends the body through HttpTask and waits for the result. A serialisation failure
 * or a request exception yields false.
 */
package com.obnorio.pdapharmagest.tiles.exportlist.rest;

import android.content.Context;
import android.util.Log;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.tiles.exportlist.entities.Product;
import com.obnorio.pdapharmagest.utils.XmlUtils;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import lombok.AllArgsConstructor;
import lombok.Data;

public final class ExportListService {

    private ExportListService() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    @Root(name = "ListeCodesProduits")
    @Data
    @AllArgsConstructor
    @Namespace(reference = "http://tempuri.org/XMLSchema.xsd")
    public static class Products {

        @Attribute(name = "nomListe")
        private String listName;

        @Attribute(name = "idOperateur")
        private String operator;

        /**
         * inline writes one codeProduit element per code directly under the root, without a
         * wrapping list element.
         */
        @ElementList(entry = "codeProduit", inline = true)
        private List<String> products;

    }

    public static boolean execute(final Context context, final String listName, final String operator, final List<Product> products) {
        final List<String> listProducts = products.stream().map(Product::getProductCode).collect(Collectors.toList());
        // defaultString turns a null operator into an empty attribute value; the Lombok
        // constructor takes its arguments in field order.
        final String xml = XmlUtils.writeXml(new Products(listName, StringUtils.defaultString(operator), listProducts));
        // A null result means serialisation failed, and nothing is sent.
        if (xml == null) {
            Log.e(ExportListService.class.getName(), "Erreur de s\u00e9rialisation");
            return false;
        }
        try {
            final String url = new RestUtils.UrlBuilder(context)
                    .addPath("lgpi.query/rest/v1/offipda/listecodesproduits")
                    .build();
            return new HttpTask("ExportListService", context, RestUtils.HttpMethod.POST, url)
                    .setProgressDialog()
                    .setAuthorization()
                    .setContentType("application/xml")
                    .setBody(xml)
                    .runSyncTask()
                    .success();
        } catch (ExecutionException | InterruptedException ex) {
            // Interruption while waiting, or a failed task, is logged and reported as false.
            Log.e("ExportListService", "Erreur lors de l'envoi de la liste de produits: ", ex);
        }
        return false;
    }
}
