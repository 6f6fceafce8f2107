/*
 * Serializable picker settings passed through an Intent extra: a mode fixed at construction plus a
 * camera flag that needCamera turns on, returning this for chaining.
 */
package com.dravator.xinhuasdk.bilibili.boxing.model.config;

import java.io.Serializable;

/**
 * 选图的配置
 */
public class BoxingConfig implements Serializable {
    public enum Mode {
        SINGLE_IMG
    }

    private final Mode mMode;
    private boolean mNeedCamera;

    public BoxingConfig(Mode mode) {
        mMode = mode;
    }

    /**
     * 列表第一格为拍照
     */
    public BoxingConfig needCamera() {
        mNeedCamera = true;
        return this;
    }

    public boolean isNeedCamera() {
        return mNeedCamera;
    }
}
