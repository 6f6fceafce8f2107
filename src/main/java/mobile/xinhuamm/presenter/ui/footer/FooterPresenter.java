/*
 * Bottom navigation presenter that registers itself under its class name when built; since
 * registration replaces by name, a later instance overrides an earlier one.
 */
package mobile.xinhuamm.presenter.ui.footer;

import java.util.List;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.presenter.PresenterManager;

/**
 * 底部导航的Presenter，由主界面创建，创建时以类名登记到 PresenterManager，供首页模板取用
 */
public class FooterPresenter {

    public FooterPresenter() {
        PresenterManager.getInstance().addPresenter(FooterPresenter.class.getName(), this);
    }

    /**
     * 首页模板每次刷新时送来首页的推荐栏目（可能为null）；底部导航不显示推荐栏目，这里无需处理
     */
    public void handleNavigationData(List<CarouselNews> recommend) {
    }
}
