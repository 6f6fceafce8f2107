/*
 * Plain data holder with four public int fields plus a video URL and a stub image URL.
 */
package com.ixsafen.dznews.model.web;

public class WebVideoModel {
    public int w;
    public int h;
    public int x;
    public int y;
    public String videoUrl;
    public String stubImgUrl;
}
