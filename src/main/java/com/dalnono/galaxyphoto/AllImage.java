package com.dalnono.galaxyphoto;

import java.util.ArrayList;

/**
 * One image folder: its name and the paths of its images, newest first.
 */
public class AllImage {
    private String folderName;
    private ArrayList<String> allImgPath;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public ArrayList<String> getAllImgPath() {
        return allImgPath;
    }

    public void setAllImgPath(ArrayList<String> allImgPath) {
        this.allImgPath = allImgPath;
    }
}
