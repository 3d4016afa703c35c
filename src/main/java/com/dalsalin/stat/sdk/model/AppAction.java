/*
 * Holds one app operation record as plain fields with one getter and one setter each. Nothing here
 * is computed or checked, so unset String fields read null and duration reads 0.
 */
package com.dalsalin.stat.sdk.model;

/**
 * 应用操作信息
 */
public class AppAction {
    /**
     * End time is kept as text like start_time, and is never parsed or compared with it here.
     */
    private String end_time;
    // 应用id
    private String app_id;
    /**
     * The setter keeps the caller's DeviceInfo object, so later changes to that object show here.
     */
    private DeviceInfo device_info;
    // 应用操作开始时间
    private String start_time;
    // 应用操作时长
    private long duration;

    public String getApp_id() {
        return app_id;
    }

    public DeviceInfo getDevice_info() {
        return device_info;
    }

    public long getDuration() {
        return duration;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setDevice_info(DeviceInfo device_info) {
        this.device_info = device_info;
    }

    /**
     * Duration is stored as passed and not derived from start_time and end_time, so the three
     * values can disagree.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
