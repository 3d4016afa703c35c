/*
 * Wraps a list of DataBlockInfo entries. The setter keeps the given list reference, and the getter
 * returns that same list.
 */
package com.dalsalin.stat.sdk.model;

import java.util.List;

public class DataBlockList {
    // 统计日志数组
    private List<DataBlockInfo> stat_log_list;

    public List<DataBlockInfo> getStat_log_list() {
        return stat_log_list;
    }

    public void setStat_log_list(List<DataBlockInfo> stat_log_list) {
        this.stat_log_list = stat_log_list;
    }
}
