/*
 * Holds the endpoint paths of the picking-internet services and the identifier they all pass to
 * the service layer.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.rest;

import java.util.UUID;

public abstract class ServiceOfficentral {
    public static final String SERVICE_FLAG = "/api/pda/picking_internet/flag";
    public static final String SERVICE_LIST = "/api/pda/picking_internet/liste";
    public static final String SERVICE_TREATMENT = "/api/pda/picking_internet/traitement";

    /**
     * Drawn at random when the class loads, so it changes on every process start.
     */
    public static final UUID IDENTIFIER = UUID.randomUUID();

}
