/*
 * Sends the products received for one or more orders back to the server as a hand-built XML
 * document. executeTransmitOrder writes one cde element per order and one saisie element per
 * scanned product, then posts the document asynchronously. Errors raised while building it go to
 * the callback instead of a request. ESCAPE_DATAMATRIX_CHARS turns raw product codes, which can
 * hold control characters, into printable escape text before XML escaping.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.rest;

import android.content.Context;
import android.util.Log;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.rest.Cde;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.rest.CdeRecept;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.rest.Saisie;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.translate.AggregateTranslator;
import org.apache.commons.text.translate.CharSequenceTranslator;
import org.apache.commons.text.translate.EntityArrays;
import org.apache.commons.text.translate.JavaUnicodeEscaper;
import org.apache.commons.text.translate.LookupTranslator;

public final class TransmitOrderService {

    public static final CharSequenceTranslator ESCAPE_DATAMATRIX_CHARS;
    static {
        final Map<CharSequence, CharSequence> escapeUSASCII = new HashMap<>();
        escapeUSASCII.put("\"", "\\\"");
        escapeUSASCII.put("\\", "\\\\");
        escapeUSASCII.put("/", "\\/");
        escapeUSASCII.put("\u001D", "\\x1d");
        ESCAPE_DATAMATRIX_CHARS = new AggregateTranslator(
                new LookupTranslator(Collections.unmodifiableMap(escapeUSASCII)),
                new LookupTranslator(EntityArrays.JAVA_CTRL_CHARS_ESCAPE),
                JavaUnicodeEscaper.outsideOf(32, 126)
        );
    }

    /**
     * Throwing here blocks instantiation even through reflection.
     */
    private TransmitOrderService() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static void executeTransmitOrder(Context pContext, HttpTask.TaskCallback pCallback, CdeRecept pCdeRecept) {

        try {
            StringBuilder xmlBuilder = new StringBuilder("<?xml version=\"1.1\" encoding=\"utf-8\"?>");
            xmlBuilder.append("<CdeRecept xmlns=\"http://tempuri.org/XMLSchema.xsd\">");

            for (Cde cde : pCdeRecept.getCde()) {
                // The supplier name is URL-encoded, so a space becomes + and accented letters
                // become %XX sequences; this also keeps quotes and angle brackets out of the
                // attribute.
                String nameFournisseur = URLEncoder.encode(cde.getNomFourn(), "UTF-8");
                // Locale.ROOT keeps numbers in ASCII digits whatever the device language.
                xmlBuilder.append(String.format(Locale.ROOT, "<cde NumCde=\"%d\" Type=\"%s\" NomFourn=\"%s\" DateCde=\"%s\" />",
                        cde.getNumCde(),
                        cde.getType(),
                        nameFournisseur,
                        cde.getDateCde()));
            }

            for (Saisie saisie : pCdeRecept.getSaisie()) {
                // le code échappé est encore échappé pour rester une valeur d'attribut XML valide
                xmlBuilder.append(String.format(Locale.ROOT, "<saisie IdentProduit=\"%s\" Quantite=\"%d\" />",
                        StringEscapeUtils.escapeXml10(ESCAPE_DATAMATRIX_CHARS.translate(saisie.getIdentProduit())),
                        saisie.getQuantite()));
            }

            xmlBuilder.append("</CdeRecept>");

            String path = new RestUtils.UrlBuilder(pContext)
                    .addPath("lgpi.query/rest/v1/offipda/commande")
                    .build();

            new HttpTask("TransmitOrderService", pContext, RestUtils.HttpMethod.POST, path)
                    .setAuthorization()
                    .setAccept("application/xml")
                    .setContentType("application/xml")
                    .setBody(xmlBuilder.toString())
                    .runAsyncTask(pCallback);

        }  catch (Exception e) {
            // No request is sent: the failure is logged and handed to pCallback as an error.
            Log.e("TransmitOrderService", "executeTransmitOrder: ", e);
            pCallback.onTaskError(new Result("TransmitOrderService", null));
        }
    }
}
