/*
 * Holds one HTTP response code with a free-text message and turns it into strings for logs or
 * display. The class constants map codes to reason phrases. summarize finds the phrase for its
 * code by building the field name from the number, reading that field by reflection, and caching
 * the result in statusName. describe and toString give only the code and message, while isSuccess
 * classifies the code with a plain numeric test.
 */
package com.selmero.http_libs.data;

public class HttpStatus {
    // The reason phrases of the status codes in RFC 9110, looked up by resolveStatusName.
    public static final String STATUS_100 = "Continue";
    public static final String STATUS_101 = "Switching Protocols";
    public static final String STATUS_200 = "OK";
    public static final String STATUS_201 = "Created";
    public static final String STATUS_202 = "Accepted";
    public static final String STATUS_203 = "Non-Authoritative Information";
    public static final String STATUS_204 = "No Content";
    public static final String STATUS_205 = "Reset Content";
    public static final String STATUS_206 = "Partial Content";
    public static final String STATUS_300 = "Multiple Choices";
    public static final String STATUS_301 = "Moved Permanently";
    public static final String STATUS_302 = "Found";
    public static final String STATUS_303 = "See Other";
    public static final String STATUS_304 = "Not Modified";
    public static final String STATUS_305 = "Use Proxy";
    public static final String STATUS_307 = "Temporary Redirect";
    public static final String STATUS_308 = "Permanent Redirect";
    public static final String STATUS_400 = "Bad Request";
    public static final String STATUS_401 = "Unauthorized";
    public static final String STATUS_402 = "Payment Required";
    public static final String STATUS_403 = "Forbidden";
    public static final String STATUS_404 = "Not Found";
    public static final String STATUS_405 = "Method Not Allowed";
    public static final String STATUS_406 = "Not Acceptable";
    public static final String STATUS_407 = "Proxy Authentication Required";
    public static final String STATUS_408 = "Request Timeout";
    public static final String STATUS_409 = "Conflict";
    public static final String STATUS_410 = "Gone";
    public static final String STATUS_411 = "Length Required";
    public static final String STATUS_412 = "Precondition Failed";
    public static final String STATUS_413 = "Content Too Large";
    public static final String STATUS_414 = "URI Too Long";
    public static final String STATUS_415 = "Unsupported Media Type";
    public static final String STATUS_416 = "Range Not Satisfiable";
    public static final String STATUS_417 = "Expectation Failed";
    public static final String STATUS_421 = "Misdirected Request";
    public static final String STATUS_422 = "Unprocessable Content";
    public static final String STATUS_426 = "Upgrade Required";
    public static final String STATUS_500 = "Internal Server Error";
    public static final String STATUS_501 = "Not Implemented";
    public static final String STATUS_502 = "Bad Gateway";
    public static final String STATUS_503 = "Service Unavailable";
    public static final String STATUS_504 = "Gateway Timeout";
    public static final String STATUS_505 = "HTTP Version Not Supported";

    /**
     * Set once in the constructor; both the reflective lookup and isSuccess read it.
     */
    private int code;
    private String message;
    /**
     * Null until summarize first runs. After that it holds the resolved phrase, or the text "null"
     * for a code with no constant.
     */
    private String statusName;

    public HttpStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    // Looks up a STATUS_<code> constant by reflection and caches its text.
    private String resolveStatusName() {
        if (statusName != null) {
            return statusName;
        }

        // For code 404 this builds "STATUS_404", whose value "Not Found" makes summarize return
        // "404:<message> (Not Found)".
        String varName = "STATUS_" + code;
        Object value = null;
        try {
            // The fields are static, so the instance passed to get is ignored. A missing field
            // throws NoSuchFieldException, which is printed and leaves value null.
            value = HttpStatus.class.getDeclaredField(varName).get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A code without a constant (600, say) leaves value null, so the text "null" is cached and
        // the lookup is not tried again.
        return statusName = value + "";
    }

    public int getCode() {
        return code;
    }

    public String describe() {
        return "code: " + code + ", " + message;
    }

    public boolean isSuccess() {
        // Every code below 300 passes, including the 1xx codes as well as 2xx. 600 is the only
        // code at or above 300 that also passes; 404 or 500 give false.
        return code < 300 || code == 600;
    }

    public String summarize() {
        // The first call does the reflection, and later calls reuse statusName.
        return code + ":" + message + " (" + resolveStatusName() + ")";
    }

    @Override
    public String toString() {
        return describe();
    }
}
