/*
 * Adds the table's id to InterAdsModel's name, logo and link; recordOpening and the most-seen
 * click rely on that id.
 */
package com.games.free_games.Models;

/**
 * A row of the apps table in DBHelper.
 */
public class DBSocialMediaModel extends InterAdsModel {

    private int id;

    public DBSocialMediaModel(int id, String app_name, String img_logo_url, String app_link) {
        super(app_name, img_logo_url, app_link);
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
