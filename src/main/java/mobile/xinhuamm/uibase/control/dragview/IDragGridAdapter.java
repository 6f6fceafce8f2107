package mobile.xinhuamm.uibase.control.dragview;

/**
 * DragGridView 的适配器要实现的拖动操作
 */
public interface IDragGridAdapter {
    /** 拖动中的条目在原位置留空 */
    void hideView(int position);

    /** 拖动结束，显示留空的条目 */
    void showHideView();

    /**
     * Removes the entry, unlike hideView, which only leaves its slot empty.
     */
    void removeView(int position);

    /** 把 draggedPos 的条目移到 destPos */
    void swapView(int draggedPos, int destPos);

    /** 固定的条目不能拖动，也不能被换走 */
    boolean isPin(int position);

    /** 长按了某个条目 */
    void notifyLongClick();
}
