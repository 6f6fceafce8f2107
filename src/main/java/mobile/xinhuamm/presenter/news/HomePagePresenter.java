/*
 * Home page variant that inherits every NewsListPresenter request unchanged; only its type
 * differs.
 */
package mobile.xinhuamm.presenter.news;

import android.content.Context;

/**
 * 首页新闻列表：与栏目列表相同的请求，视图据此类型改用 getHomePageData 并显示首页页脚
 */
public class HomePagePresenter extends NewsListPresenter {

    public HomePagePresenter(Context context, NewsListWrapper.ViewModel vm) {
        super(context, vm);
    }
}
