/*
 * Declares the contract between a view model and its presenter. The presenter fetches department
 * and login-user data, and the view receives them along with forwarded activity results and resume
 * events.
 */
package mobile.xinhuamm.presenter.wenzheng;

import android.content.Intent;

import mobile.xinhuamm.model.ui.DepResultList;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseView;

public class WenZhengWrapper {
    public interface ViewModel extends IBaseView< Presenter > {
        void handleDepList(DepResultList result);
        void handleLoginUserDataResult(LoginUserDataResult data);
        void handleOnActivityResult(int requestCode, int resultCode, Intent data);
        void OnResume();
    }

    public interface Presenter extends IBasePresenter {
        void GetDepList();
        void getLoginUserData();
        /** 不再接收本地应用数据的更新 */
        void remove();
    }
}
