/*
 * Immutable, Serializable holder of one picked file path, so lists of it can travel in Intent
 * extras.
 */
package com.dravator.xinhuasdk.bilibili.boxing.model.entity;

import java.io.Serializable;

/**
 * 选中的一张图片（本地文件路径）
 */
public class BaseMedia implements Serializable {
    private final String mPath;

    public BaseMedia(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
