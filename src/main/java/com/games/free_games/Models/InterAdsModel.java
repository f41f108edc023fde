/*
 * A read-only card used both for the in-house ads and, through DBSocialMediaModel, for rows of the
 * apps table. All three strings are set once in the constructor and only read afterwards.
 */
package com.games.free_games.Models;

/**
 * An app card: its name, logo URL and link.
 */
public class InterAdsModel {

    private String app_name;
    private String img_logo_url;
    private String app_link;

    public InterAdsModel(String app_name, String img_logo_url, String app_link) {
        this.app_name = app_name;
        this.img_logo_url = img_logo_url;
        this.app_link = app_link;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getImg_logo_url() {
        return img_logo_url;
    }

    public String getApp_link() {
        return app_link;
    }
}
