/*
 * A plain data object for one recorded exception: device model, brand, system version and the
 * stack text, all strings. StaticsAgent stores it as JSON under the type exception and reads it
 * back with JsonUtils.parseJson.
 */
package com.dalsalin.stat.sdk.model;

/**
 * 异常信息
 */
public class ExceptionInfo {
    // 手机型号
    private String phone_model;
    // 手机品牌
    private String phone_brand;
    // 系统版本
    private String sdk_version;
    // 异常堆栈
    private String exception_info;

    /**
     * Left empty so the object can be created first and have its fields set one by one through the
     * setters.
     */
    public ExceptionInfo() {
    }

    /**
     * Arguments go in the order model, brand, system version, stack; each is stored as given,
     * nulls included.
     */
    public ExceptionInfo(String phone_model, String phone_brand, String sdk_version, String exception_info) {
        this.phone_model = phone_model;
        this.phone_brand = phone_brand;
        this.sdk_version = sdk_version;
        this.exception_info = exception_info;
    }

    public String getException_info() {
        return exception_info;
    }

    public String getPhone_brand() {
        return phone_brand;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public void setException_info(String exception_info) {
        this.exception_info = exception_info;
    }

    public void setPhone_brand(String phone_brand) {
        this.phone_brand = phone_brand;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }
}
