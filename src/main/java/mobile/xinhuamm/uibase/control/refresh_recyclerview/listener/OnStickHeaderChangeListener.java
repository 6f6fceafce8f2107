/*
 * Gets the new sticky title as a string through one method.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.listener;

/**
 * 悬浮标题换成另一个分组时回调
 */
public interface OnStickHeaderChangeListener {
    void onStickHeaderChange(String title);
}
