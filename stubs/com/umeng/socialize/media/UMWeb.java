package com.umeng.socialize.media;

/** Stand-in for the UMeng share SDK: a web page to share. */
public class UMWeb {
    private final String mUrl;
    private String mTitle, mDescription;
    private UMImage mThumb;

    public UMWeb(String url) {
        mUrl = url;
    }

    public String toUrl() {
        return mUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
