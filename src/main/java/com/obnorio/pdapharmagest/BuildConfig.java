package com.obnorio.pdapharmagest;

import java.util.HashMap;
import java.util.Map;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obnorio.pdapharmagest";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.37.3";
  public static final int VERSION_CODE = 560;
  public static final String[] CONFIG_PDA_HONEYWELL = {"EDA51","EDA52"};
  public static final String[] CONFIG_PDA_DATALOGIC = {"Memor 12"};
  public static final String[] CONFIG_PDA_ZEBRA = {"TC51","TC52","TC20","TC21","TC22","TC26","TC27"};
  public static final Map<String,Boolean> DATASTUB = new HashMap() {{
    put("orders", false);
    put("picking", false);
  }};
}
