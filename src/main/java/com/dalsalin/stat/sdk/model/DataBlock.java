/*
 * Groups lists of page views, events, app actions and exception records into one block. Each list
 * has its own getter and setter.
 */
package com.dalsalin.stat.sdk.model;

import java.util.List;

public class DataBlock {
    // 页面浏览信息数组
    private List<PageInfo> page;
    // 页面事件信息
    private List<EventInfo> event;
    // 应用动作信息
    private List<AppAction> app_action;
    // 异常信息
    private List<ExceptionInfo> exceptionInfos;

    /**
     * Every list reads null until its setter runs, so callers must check before iterating.
     */
    public List<AppAction> getApp_action() {
        return app_action;
    }

    public List<EventInfo> getEvent() {
        return event;
    }

    public List<ExceptionInfo> getExceptionInfos() {
        return exceptionInfos;
    }

    public List<PageInfo> getPage() {
        return page;
    }

    /**
     * Setters keep the list reference passed in, and getters return that same list, so edits made
     * through either side change this block.
     */
    public void setApp_action(List<AppAction> app_action) {
        this.app_action = app_action;
    }

    public void setEvent(List<EventInfo> event) {
        this.event = event;
    }

    public void setExceptionInfos(List<ExceptionInfo> exceptionInfos) {
        this.exceptionInfos = exceptionInfos;
    }

    public void setPage(List<PageInfo> page) {
        this.page = page;
    }

}
