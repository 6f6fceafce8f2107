/*
 * Plain data holder with four public int fields and no behaviour.
 */
package com.ixsafen.dznews.model.web;

public class WebBannerModel {
    public int w;
    public int h;
    public int x;
    public int y;
}
