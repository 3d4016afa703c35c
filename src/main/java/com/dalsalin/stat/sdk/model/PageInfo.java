/*
 * Records one page view with its app id, device IMEI, and start and end times as Strings, plus a
 * stay duration.
 */
package com.dalsalin.stat.sdk.model;

/**
 * 页面浏览信息
 */

public class PageInfo {
    // 页面id
    private String page_id;
    // 页面所属应用id
    private String app_id;
    // 页面起始时间
    private String page_start_time;
    // 页面结束时间
    private String page_end_time;
    // 手机IMEI
    private String imei;
    // 页面停留时间
    private long duration;

    public String getApp_id() {
        return app_id;
    }

    public long getDuration() {
        return duration;
    }

    public String getImei() {
        return imei;
    }

    public String getPage_end_time() {
        return page_end_time;
    }

    public String getPage_id() {
        return page_id;
    }

    public String getPage_start_time() {
        return page_start_time;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    /**
     * Duration is stored as passed and not computed from page_start_time and page_end_time, so
     * callers must keep them consistent. It reads 0 if never set.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * End time is not checked against start time, so an end earlier than the start is accepted.
     */
    public void setPage_end_time(String page_end_time) {
        this.page_end_time = page_end_time;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setPage_start_time(String page_start_time) {
        this.page_start_time = page_start_time;
    }
}
