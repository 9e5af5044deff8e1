/*
 * Gson wrapper for a JSON object whose "frames" array becomes a list of Frames; getFrames returns
 * that list itself, so changes made to it show in this object.
 */
package com.dalnono.galaxyphoto.FramesModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FrameData implements Serializable {
    @SerializedName("frames")
    private ArrayList<Frames> frames;

    public ArrayList<Frames> getFrames() {
        return frames;
    }

    public void setFrames(ArrayList<Frames> frames) {
        this.frames = frames;
    }


    @Override
    public String toString() {
        return "ClassPojo [frames = "+frames+"]";
    }

}
