/*
 * Single-method callback that receives an int when a click is reported.
 */
package com.dalnono.galaxyphoto.Interface;

public interface RecyclerClick {

    public void onClick(int postion);
}
