package com.selmero.http_libs;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name=2131689526;

        private string() {}
    }
}
