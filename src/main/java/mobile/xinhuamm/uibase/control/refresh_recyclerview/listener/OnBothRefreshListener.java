package mobile.xinhuamm.uibase.control.refresh_recyclerview.listener;

/**
 * 下拉刷新和加载更多都由它处理
 */
public interface OnBothRefreshListener extends OnPullDownListener, OnLoadMoreListener {
}
