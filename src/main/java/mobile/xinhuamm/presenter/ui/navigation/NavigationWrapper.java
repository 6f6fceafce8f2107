/*
 * Contract for the column editor: the presenter opens the editor at a column, subscribes or
 * unsubscribes by list position and saves the order, and the view shows the lists, the editor and
 * the title.
 */
package mobile.xinhuamm.presenter.ui.navigation;

import java.util.List;

import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseView;

public interface NavigationWrapper {

    public interface Presenter extends IBasePresenter {

        /**
         * openId is a column Id; the presenter turns it into the list index passed to
         * showNavigatorEditor(int).
         */
        void showNavigatorEditor(int openId);

        /**
         * position is passed unchanged to UIData.subscribe or unsubscribe.
         */
        void subscribeNavigation(int position, boolean isSubscribe);

        void setupSubscribeNavigationRanking();
    }

    public interface ViewModel extends IBaseView<Presenter> {

        void handleModilarNavigationData(List<NavigationItemWrapper> navigationItems);

        void handleNavigatorResult(List<NavigationItemWrapper> navigationItems);

        void showNavigatorEditor(int index);

        void closeNavigatorEditor();

        void handleSubscribeNavigation(int id);

        void handleTitleBar(String title);
    }
}
