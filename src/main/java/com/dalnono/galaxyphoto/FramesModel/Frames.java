/*
 * One entry of the "frames" array: thumb and frame references, plus FrameID, FramePath and
 * IsDownloaded, each bound to its JSON key by Gson. Utility keeps a static list of these. The last
 * three fields are package-private and stay 0, null and false when their keys are absent.
 */
package com.dalnono.galaxyphoto.FramesModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Frames implements Serializable {
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("frame")
    private String frame;

    @SerializedName("IsDownloaded")
    boolean IsDownloaded;

    @SerializedName("FrameID")
    int FrameID;

    @SerializedName("FramePath")
    String FramePath;

    public int getFrameID() {
        return FrameID;
    }

    public void setFrameID(int frameID) {
        FrameID = frameID;
    }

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    @Override
    public String toString() {
        // Only thumb and frame appear in the text; ID, path and download state are left out.
        return "ClassPojo [thumb = " + thumb + ", frame = " + frame + "]";
    }
}
