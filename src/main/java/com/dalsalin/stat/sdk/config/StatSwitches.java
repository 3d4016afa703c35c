/*
 * Global flags: every tracking call returns at once unless enabled is set, and StatSdk.init sets
 * debugMode.
 */
package com.dalsalin.stat.sdk.config;

public class StatSwitches {

    //是否开启开关
    public static boolean enabled = false;

    //调试模式开关
    public static boolean debugMode = false;

}
