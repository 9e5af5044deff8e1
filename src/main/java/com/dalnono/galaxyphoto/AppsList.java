/*
 * Gson model for one promoted app. The name, image path and package map to the JSON keys app_name,
 * app_image and app_package, and adLoad, which has no @SerializedName, maps to a key matching its
 * field name. The adapters read these values through the getters, and AppAdExitActivity fills them
 * through the setters.
 */
package com.dalnono.galaxyphoto;

import com.google.gson.annotations.SerializedName;

public class AppsList {

    @SerializedName("app_name")
    public String app_name;
    @SerializedName("app_image")
    public String app_image;

    public String adLoad;

    public String getApp_package() {
        return app_package;
    }

    public void setApp_package(String app_package) {
        this.app_package = app_package;
    }

    @SerializedName("app_package")
    public String app_package;

    public String getAdLoad() {
        return adLoad;
    }

    public void setAdLoad(String adLoad) {
        this.adLoad = adLoad;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_image() {
        return app_image;
    }

    public void setApp_image(String app_image) {
        this.app_image = app_image;
    }
}
