/*
 * Declares the second screen's contract: the presenter's single sub-entry request reports back
 * through the view's single handler.
 */
package mobile.xinhuamm.presenter.wenzheng;

import mobile.xinhuamm.model.ui.SubDepResultList;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseView;

public class WenZhengSecondWrapper {
    public interface ViewModel extends IBaseView< Presenter > {
        void handleSubDepList(SubDepResultList result);
    }

    public interface Presenter extends IBasePresenter {
        void getSubDepList(long depID);
    }
}
