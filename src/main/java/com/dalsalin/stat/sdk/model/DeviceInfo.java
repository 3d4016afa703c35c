/*
 * Describes the device and app build that a record came from. Each value is a plain field with one
 * getter and one setter, and none of them is validated.
 */
package com.dalsalin.stat.sdk.model;

/**
 * 设备信息
 */

public class DeviceInfo {
    // 应用版本代码
    private int app_version_code;
    // 应用版本名称
    private String app_version_name;
    // 手机IMEI
    private String imei;
    // 手机网络模式
    private String net_model;
    // 手机操作系统版本
    private String os_version;
    // 手机分辨率
    private String resolution;
    // 手机品牌
    private String phone_brand;
    // 手机型号
    private String phone_model;

    /**
     * app_version_code is the only numeric field in this class. It reads 0 until set, while every
     * String field reads null.
     */
    public int getApp_version_code() {
        return app_version_code;
    }

    public String getApp_version_name() {
        return app_version_name;
    }

    public String getImei() {
        return imei;
    }

    public String getNet_model() {
        return net_model;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getPhone_brand() {
        return phone_brand;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public String getResolution() {
        return resolution;
    }

    /**
     * Accepts any int, including negative values, and no check ties it to app_version_name.
     */
    public void setApp_version_code(int app_version_code) {
        this.app_version_code = app_version_code;
    }

    public void setApp_version_name(String app_version_name) {
        this.app_version_name = app_version_name;
    }

    /**
     * Stores the IMEI as given. EventInfo and PageInfo keep their own imei fields, so setting it
     * here does not update them.
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setNet_model(String net_model) {
        this.net_model = net_model;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setPhone_brand(String phone_brand) {
        this.phone_brand = phone_brand;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    /**
     * Resolution is free text, and no format is enforced on it.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
