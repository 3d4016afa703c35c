/*
 * Holds the upload address, which StatSdk.setUploadPolicy overwrites whenever it is given a
 * non-null policy.
 */
package com.dalsalin.stat.sdk.config;

public class CounterUrl {

    //统计上传url
    public static String counterUrl = "http://counter.example/app_counter.php";
}
