/*
 * One list row: wraps a SimpleNews together with the layout id chosen for it, a parent id, and a
 * page counter used by load-more rows. Every getter reads straight from the wrapped news. It is
 * Serializable, so it can travel in an Intent extra, as PushSkipActivity reads it.
 */
package com.ixsafen.dznews.model.news;

import android.text.TextUtils;

import java.io.Serializable;

import mobile.xinhuamm.model.SimpleNews;

/**
 * 列表的一行:包着一条新闻和按它的DisplayMode选定的行布局
 */
public class BaseNewsNode implements Serializable {
    public SimpleNews data;
    public int layoutId;
    public long parentId;
    /** 展开行已经加载到的页 */
    public int page;

    public BaseNewsNode(SimpleNews data, int layoutId, long parentId) {
        this.data = data;
        this.layoutId = layoutId;
        this.parentId = parentId;
    }

    public long getId() {
        return data.Id;
    }

    public String getTitle() {
        return data.Title;
    }

    public String getMeno() {
        return data.Meno;
    }

    public String getImageUrl() {
        return data.ImgUrl;
    }

    public String getDate() {
        return data.IssueTime;
    }

    public String getFirstTag() {
        // Tags is comma-separated: "sport,local" gives "sport", and a null or empty Tags gives
        // null.
        return TextUtils.isEmpty(data.Tags) ? null : data.Tags.split(",")[0];
    }

    public long IsShare() {
        return data.IsShare;
    }
}
