/*
 * Carries the goods id and an int source code into the detail screen. Being Serializable lets it
 * travel as an Intent extra.
 */
package com.gartadex.shoppingguide.model;

import java.io.Serializable;

/**
 * What the goods detail page is opened with: the goods id and where it was opened from.
 */
public class IntentGoodsDetailBean implements Serializable {
    private String id;
    private int fromType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
}
