/*
 * Data holder for one ad: an id, a title, an image URL and a redirect URL, each with a getter and
 * setter.
 */
package com.mivenix.poolrewards.Models;

public class MyAdModel {

    String AID;
    String ad_title;
    String ad_img_url;
    String ad_redirect_url;

    /**
     * The empty constructor with setters allows filling the object field by field; MyAdsAdapter
     * uses the id as a database key, the image URL for Glide and the redirect URL on tap.
     */
    public MyAdModel() {}

    public MyAdModel(String AID, String ad_title, String ad_img_url, String ad_redirect_url) {
        this.AID = AID;
        this.ad_title = ad_title;
        this.ad_img_url = ad_img_url;
        this.ad_redirect_url = ad_redirect_url;
    }

    public String getAID() {
        return AID;
    }

    public void setAID(String AID) {
        this.AID = AID;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_img_url() {
        return ad_img_url;
    }

    public void setAd_img_url(String ad_img_url) {
        this.ad_img_url = ad_img_url;
    }

    public String getAd_redirect_url() {
        return ad_redirect_url;
    }

    public void setAd_redirect_url(String ad_redirect_url) {
        this.ad_redirect_url = ad_redirect_url;
    }
}
