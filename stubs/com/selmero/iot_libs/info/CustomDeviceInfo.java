/*
 * Stand-in for Selmero's CustomDeviceInfo: the watch identity that the FOTA check is made for.
 */
package com.selmero.iot_libs.info;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CustomDeviceInfo {

    private String mid;
    private String models;
    private String oem;
    private String platform;
    private String deviceType;
    private String version;
    private String productId;
    private String productSecret;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public void setOem(String oem) {
        this.oem = oem;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProduct_secret(String productSecret) {
        this.productSecret = productSecret;
    }

    /** The query of the backend's fota/check; a value not set is sent empty. */
    public String toQuery() throws UnsupportedEncodingException {
        String[] keys = {"mid", "models", "oem", "platform", "device_type", "version", "product_id", "product_secret"};
        String[] values = {mid, models, oem, platform, deviceType, version, productId, productSecret};
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            query.append(i == 0 ? "" : "&").append(keys[i]).append('=')
                    .append(URLEncoder.encode(values[i] == null ? "" : values[i], "UTF-8"));
        }
        return query.toString();
    }
}
