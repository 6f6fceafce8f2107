package mobile.xinhuamm.uibase.control.refresh_recyclerview;

/**
 * 列表的刷新方式：NONE 普通列表，TOP 下拉刷新，BOTTOM 上拉加载更多，BOTH 两者都有
 */
public enum RecyclerMode {
    NONE, BOTH, TOP, BOTTOM
}
