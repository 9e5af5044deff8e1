/*
 * Holds the "Apps" object of the ad JSON, each field matched to its key by Gson @SerializedName.
 * app_content is the text that the ad views show before an entry's name, or on its own in the
 * banner variant. Category is the list that Utility's ad methods index with mAdsAnswer, and
 * Ad_flag is kept as a plain string.
 */
package com.dalnono.galaxyphoto.FramesModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Apps implements Serializable {
    @SerializedName("Ad_flag")
    private String Ad_flag;

    @SerializedName("app_content")
    private String app_content;

    public String getApp_content() {
        return app_content;
    }

    public void setApp_content(String app_content) {
        this.app_content = app_content;
    }

    @SerializedName("Category")
    private ArrayList<Category> Category;

    public ArrayList<Category> getCategory() {
        return Category;
    }

    public void setCategory(ArrayList<Category> category) {
        this.Category = category;
    }

    public String getAd_flag() {
        return Ad_flag;
    }

    public void setAd_flag(String ad_flag) {
        this.Ad_flag = ad_flag;
    }

    @Override
    public String toString() {
        return "ClassPojo [Category = " + Category + ", Ad_flag = " + Ad_flag + "]";
    }
}
