/*
 * Builds and launches the image picker screen and reads its result back. of wraps a config,
 * withIntent packs that config, a theme color and the preselected list into an Intent, and start
 * launches it for a result. withIntent must run before start, since start sends mIntent as it
 * stands. The picked list comes back under EXTRA_RESULT.
 */
package com.dravator.xinhuasdk.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dravator.xinhuasdk.bilibili.boxing.model.config.BoxingConfig;
import com.dravator.xinhuasdk.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

/**
 * 选图入口：Boxing.of(config).withIntent(ctx, BoxingActivity.class, 主题色, 已选).start(activity, requestCode)，
 * 在 onActivityResult 里用 Boxing.getResult(data) 取结果（取消时为 null）。
 */
public class Boxing {
    public static final String EXTRA_CONFIG = "boxing.config";
    public static final String EXTRA_THEME_COLOR = "boxing.theme_color";
    public static final String EXTRA_SELECTED = "boxing.selected";
    public static final String EXTRA_RESULT = "boxing.result";

    private final BoxingConfig mConfig;
    private Intent mIntent;

    private Boxing(BoxingConfig config) {
        mConfig = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public Boxing withIntent(Context context, Class<?> activity, int themeColor, ArrayList<BaseMedia> selected) {
        // The config and the selected list go in as Serializable extras, which is why BoxingConfig
        // and BaseMedia implement Serializable.
        mIntent = new Intent(context, activity)
                .putExtra(EXTRA_CONFIG, mConfig)
                .putExtra(EXTRA_THEME_COLOR, themeColor)
                .putExtra(EXTRA_SELECTED, selected);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(mIntent, requestCode);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<BaseMedia> getResult(Intent data) {
        // Null data yields null, not an empty list; the cast is unchecked, so whatever is stored
        // under EXTRA_RESULT must be an ArrayList of BaseMedia.
        return data == null ? null : (ArrayList<BaseMedia>) data.getSerializableExtra(EXTRA_RESULT);
    }
}
