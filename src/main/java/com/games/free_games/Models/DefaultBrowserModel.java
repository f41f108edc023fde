/*
 * Holds one choice in the browser dialog: image is a drawable resource id, and packagename goes
 * into the view intent so that it reaches only that browser.
 */
package com.games.free_games.Models;

/**
 * A browser that can open the current page: its name, icon drawable and package.
 */
public class DefaultBrowserModel {

    private String browsername;
    private int image;
    private String packagename;

    public DefaultBrowserModel(String browsername, int image, String packagename) {
        this.browsername = browsername;
        this.image = image;
        this.packagename = packagename;
    }

    public String getBrowsername() {
        return browsername;
    }

    public int getImage() {
        return image;
    }

    public String getPackagename() {
        return packagename;
    }
}
