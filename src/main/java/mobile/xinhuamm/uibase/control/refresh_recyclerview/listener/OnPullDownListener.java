/*
 * Single callback for requests to reload from a pull-down.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview.listener;

public interface OnPullDownListener {
    void onPullDown();
}
