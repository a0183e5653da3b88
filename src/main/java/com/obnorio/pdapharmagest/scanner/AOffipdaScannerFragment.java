/*
 * Declares one callback that receives a scan's data as a string.
 */
package com.obnorio.pdapharmagest.scanner;

public interface AOffipdaScannerFragment {

    public void onScanFrag(String scanData);

}
