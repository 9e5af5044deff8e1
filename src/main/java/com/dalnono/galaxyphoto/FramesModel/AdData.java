/*
 * Gson root for the ad JSON: its "Apps" key maps into an Apps object, which the ad routines in
 * Utility read through getApps.
 */
package com.dalnono.galaxyphoto.FramesModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdData implements Serializable {

    @SerializedName("Apps")
    private Apps Apps;

    public Apps getApps() {
        return Apps;
    }

    public void setApps(Apps apps) {
        this.Apps = apps;
    }

    @Override
    public String toString() {
        return "ClassPojo [Apps = " + Apps + "]";
    }
}
