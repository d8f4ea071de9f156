/*
 * An exception carrying an HTTP status code and, optionally, the throwable behind it; the
 * cause-only constructor leaves the code at 0.
 */
package com.selmero.http_libs.exception;

public class HttpException extends Exception {
    private int code;
    private Throwable cause;

    public HttpException(int code) {
        this.code = code;
    }

    public HttpException(int code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }

    public HttpException(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        // Prints as "<message> (<code>)", followed by " - " and the cause's own text when a cause
        // was given.
        String retString = getMessage() + " (" + code + ")";
        if (cause != null) {
            retString += " - " + cause.toString();
        }

        return retString;
    }
}
