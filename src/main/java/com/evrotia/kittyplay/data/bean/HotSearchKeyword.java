/*
 * Public-field holder for one hot search keyword with its state and sicon values.
 */
package com.evrotia.kittyplay.data.bean;

public class HotSearchKeyword {
    public String name;
    public int state;
    public String sicon;
}
