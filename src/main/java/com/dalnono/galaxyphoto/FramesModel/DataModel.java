/*
 * Serializable holder for one frame read from JSON: frame and thumbnail image references, a local
 * FramePath, a download flag and an integer ID, each bound to its JSON key by Gson. The field
 * thumbnail is read from the "thumb" key. Fields are package-private, so code in this package can
 * read them directly as well as through the getters.
 */
package com.dalnono.galaxyphoto.FramesModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataModel implements Serializable {

    @SerializedName("frame")
    String frame;

    @SerializedName("thumb")
    String thumbnail;

    @SerializedName("FramePath")
    String FramePath;

    public String getFramePath() {
        return FramePath;
    }

    public void setFramePath(String framePath) {
        FramePath = framePath;
    }

    public boolean isDownloaded() {
        return IsDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        IsDownloaded = downloaded;
    }

    /**
     * Starts false, and Gson leaves that value when the key is absent.
     */
    @SerializedName("IsDownloaded")
    boolean IsDownloaded = false;

    @SerializedName("FrameID")
    int FrameID;

    public int getFrameID() {
        return FrameID;
    }

    public void setFrameID(int frameID) {
        FrameID = frameID;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thb) {
        this.thumbnail = thb;
    }

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frameImg2) {
        this.frame = frameImg2;
    }

}
