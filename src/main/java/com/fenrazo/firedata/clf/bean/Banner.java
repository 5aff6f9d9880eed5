package com.fenrazo.firedata.clf.bean;

/**
 * One banner of the home tab: the address of its image.
 */
public class Banner {
    private String img;

    public String getImg() {
        return img;
    }
}
