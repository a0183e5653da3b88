/*
 * Checked exception that carries a message together with its underlying cause.
 */
package com.obnorio.pdapharmagest.exception;

public class ServiceException extends Exception {
    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
