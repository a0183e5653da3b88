/*
 * Checked exception with no message or cause, built only through its no-argument constructor.
 */
package com.obnorio.pdapharmagest.scanner;

public class ZebraScannerException extends Exception {
    public ZebraScannerException() {
        super();
    }
}
