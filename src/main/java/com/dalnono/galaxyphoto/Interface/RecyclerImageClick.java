/*
 * Single-method callback that receives a String path when a click is reported.
 */
package com.dalnono.galaxyphoto.Interface;

public interface RecyclerImageClick {

    public void onClick(String path);
}
