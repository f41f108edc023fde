/*
 * One row of the show / hide dialog: an app name and whether it is selected, which is the only
 * field that changes.
 */
package com.games.free_games.Models;

public class ShowHideSocialMediaModel {

    private String app_name;
    private boolean selected;

    public ShowHideSocialMediaModel(String app_name, boolean selected) {
        this.app_name = app_name;
        this.selected = selected;
    }

    public String getApp_name() {
        return app_name;
    }

    public boolean getSelected() {
        return selected;
    }

    /**
     * Lets the dialog change the flag in place.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
