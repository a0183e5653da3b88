/*
 * Fetches the orders of every type from the server and turns the XML reply into an
 * OrderReceiptList. execute sends an authorised GET that asks for XML and hands the reply to the
 * callback asynchronously. xmlToObj is the matching parser for that reply body: it reads it with
 * Simple XML and uses a date transform for the server's date text.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.work.OrderReceiptList;
import com.obnorio.pdapharmagest.utils.XmlUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.transform.RegistryMatcher;
import org.simpleframework.xml.transform.Transform;

public abstract class ReturnListOrder {

    public static void execute(Context pContext, HttpTask.TaskCallback pCallback) {
        String path = new RestUtils.UrlBuilder(pContext)
                .addPath("lgpi.query/rest/v2/commande/lister")
                .addQueryParameter("typeCommande", "TOUS_TYPES")
                .build();

        new HttpTask("ReturnListOrder", pContext, RestUtils.HttpMethod.GET, path)
                .setAuthorization()
                .setAccept("application/xml")
                .runAsyncTask(pCallback);
    }

    public static OrderReceiptList xmlToObj(String xmlData) {

        // Transformateur pour la recupération de la date
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        RegistryMatcher matcher = new RegistryMatcher();
        matcher.bind(Date.class, new DateFormatTransformer(dateFormat));

        return XmlUtils.readXml(OrderReceiptList.class, xmlData, matcher);
    }

    public static class DateFormatTransformer implements Transform<Date> {
        private DateFormat dateFormat;
        public DateFormatTransformer(DateFormat p_dateFormat) {
            this.dateFormat = p_dateFormat;
        }
        @Override
        public Date read(String value) throws Exception {
            return this.dateFormat.parse(value);
        }
        @Override
        public String write(Date value) throws Exception {
            return this.dateFormat.format(value);
        }
    }
}
