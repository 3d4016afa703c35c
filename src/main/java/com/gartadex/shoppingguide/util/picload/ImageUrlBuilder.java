/*
 * Builds image addresses: addresses starting with http pass through and other paths get apiBase
 * prepended, e.g. img/a.jpg with type 40001 becomes apiBase plus img/a.jpg?size=310x310.
 */
package com.gartadex.shoppingguide.util.picload;

import com.gartadex.shoppingguide.util.http.HttpUtil;

/**
 * 图片地址: the backend gives image paths relative to the API base; 40001 asks for a list
 * thumbnail.
 */
public class ImageUrlBuilder {

    public static String getImageUrl(String image, int type) {
        String url = image.startsWith("http") ? image : HttpUtil.apiBase + image;
        if (type == 40001) {
            url += "?size=310x310";
        }
        return url;
    }
}
