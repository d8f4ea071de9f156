/*
 * Stand-in for Selmero's FotaException: the FOTA client's configuration is incomplete.
 */
package com.selmero.iot_libs.security;

public class FotaException extends Exception {

    public FotaException(String message) {
        super(message);
    }
}
