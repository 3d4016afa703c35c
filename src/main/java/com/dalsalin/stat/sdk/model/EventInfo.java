/*
 * Records one event trigger, tying an event id and name to the app, page and device IMEI where it
 * happened. The trigger time is kept as a String.
 */
package com.dalsalin.stat.sdk.model;

/**
 * 事件触发信息
 */

public class EventInfo {

    // 事件id
    private String event_id;
    // 事件所属应用id
    private String app_id;
    // 触发事件所在页面id
    private String page_id;
    // 事件触发时间
    private String action_time;
    // 事件名称
    private String event_name;
    // 手机IMEI
    private String imei;

    public String getAction_time() {
        return action_time;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public String getImei() {
        return imei;
    }

    public String getPage_id() {
        return page_id;
    }

    /**
     * action_time is stored as text and never parsed here, so its format is whatever the caller
     * supplies.
     */
    public void setAction_time(String action_time) {
        this.action_time = action_time;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    /**
     * event_id and event_name are set separately, and nothing keeps them consistent with each
     * other.
     */
    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    /**
     * This IMEI is independent of DeviceInfo's and must be filled in separately.
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

}
