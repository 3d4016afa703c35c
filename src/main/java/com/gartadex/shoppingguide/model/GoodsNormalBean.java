/*
 * Data for one goods list item: id, title, image path, price, coupon value, sales text and two int
 * flags. GoodsListHelper builds these with fastjson from the list array of the response, matching
 * fields by name. GoodsListAdapter binds them and passes the id on to the detail screen.
 */
package com.gartadex.shoppingguide.model;

/**
 * 商品列表项
 */
public class GoodsNormalBean {
    /**
     * A string, and the only field the detail screen receives.
     */
    private String id;
    private String title;
    // 图片, relative to the API base
    private String image;
    /**
     * Numbers from the JSON land in doubles; a field missing from the JSON keeps Java's default of
     * 0.
     */
    private double price;
    // 券面值
    private double coupon_value;
    // 销量
    private String sell_num;
    private int is_video;
    private int is_new;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(double coupon_value) {
        this.coupon_value = coupon_value;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public int getIs_video() {
        return is_video;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }
}
