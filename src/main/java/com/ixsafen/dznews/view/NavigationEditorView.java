/*
 * A view that adds nothing of its own; all editor behaviour comes from
 * NavigationEditorViewForNineGrid, and its attribute constructor lets it be inflated from XML.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 普通模式的栏目编辑器:与九宫格的编辑器是同一个编辑器
 */
public class NavigationEditorView extends NavigationEditorViewForNineGrid {

    public NavigationEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
