package com.selmero.http_libs.data;

public class HttpStatus {
    private int code;
    private String message;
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

        // For example, code 404 looks for a field named STATUS_404.
        String varName = "STATUS_" + code;
        Object value = null;
        try {
            // get(this) also reads a static field, since the instance argument is ignored for
            // statics.
            value = HttpStatus.class.getDeclaredField(varName).get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing field leaves value null, so the text "null" is cached and the lookup is not
        // tried again.
        return statusName = value + "";
    }

    public int getCode() {
        return code;
    }

    public String describe() {
        return "code: " + code + ", " + message;
    }

    public boolean isSuccess() {
        // Every code below 300 counts as success, including 1xx, and so does 600.
        return code < 300 || code == 600;
    }

    public String summarize() {
        return code + ":" + message + " (" + resolveStatusName() + ")";
    }

    @Override
    public String toString() {
        return describe();
    }
}
