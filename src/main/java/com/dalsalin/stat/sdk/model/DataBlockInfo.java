/*
 * Holds at most one record of each kind (page view, event, app action and exception), where
 * DataBlock holds a list of each.
 */
package com.dalsalin.stat.sdk.model;

public class DataBlockInfo {
    // 页面浏览信息
    private PageInfo page;
    // 页面事件信息
    private EventInfo event;
    // 应用动作信息
    private AppAction app_action;
    // 异常信息
    private ExceptionInfo exceptionInfos;

    /**
     * Any of the four getters may return null, and nothing here requires that exactly one record
     * is set.
     */
    public AppAction getApp_action() {
        return app_action;
    }

    public EventInfo getEvent() {
        return event;
    }

    public ExceptionInfo getExceptionInfos() {
        return exceptionInfos;
    }

    public PageInfo getPage() {
        return page;
    }

    public void setApp_action(AppAction app_action) {
        this.app_action = app_action;
    }

    public void setEvent(EventInfo event) {
        this.event = event;
    }

    public void setExceptionInfos(ExceptionInfo exceptionInfos) {
        this.exceptionInfos = exceptionInfos;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }
}
