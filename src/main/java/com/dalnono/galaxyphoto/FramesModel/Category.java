package com.dalnono.galaxyphoto.FramesModel;

import com.dalnono.galaxyphoto.AppsList;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One promoted app of the feed: the AppsList fields plus the banner path.
 */
public class Category extends AppsList implements Serializable {

    @SerializedName("app_banner")
    private String app_banner;

    public String getApp_banner() {
        return app_banner;
    }
}
