package com.obnorio.pdapharmagest.rest;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * This service used to modify expiry date
 */
public class ChangePeremptionDateService {

    /**
     * Service identifier
     */
    public final static UUID IDENTIFIER = UUID.randomUUID();

    /**
     * API URL
     */
    private final static String URL = "/lgpi.query/rest/v1/offipda/modifdateperemp/%d/%s";

    /**
     * Service has no instance, only static methods
     */
    private ChangePeremptionDateService() {}


    /**
     * Asynchronous execution
     * @param context
     * @param idStockDrawer
     * @param expiryDate
     */
    public static void execute(final Context context, int idStockDrawer, Date expiryDate,
                               Service.OnTerminateServiceListener listener) {
        // The expiry date is sent as eight digits in yyyyMMdd form, computed in the device's
        // default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // For example, drawer 42 gives .../modifdateperemp/42/ followed by those eight digits.
        String url = String.format(Locale.getDefault(), URL, idStockDrawer, dateFormat.format(expiryDate));
        Service httpService = new Service(IDENTIFIER, context,
                Service.HttpMethod.PUT, false, listener);
        // Not awaited: the outcome only reaches the listener.
        httpService.execute(url);
    }
}
