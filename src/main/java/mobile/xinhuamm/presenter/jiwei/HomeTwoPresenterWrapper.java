/*
 * Contract pairing the home presenter with its view: the Presenter loads the menu, checks versions
 * and downloads the APK, and the ViewModel receives menu and update data.
 */
package mobile.xinhuamm.presenter.jiwei;

import java.io.File;

import mobile.xinhuamm.model.news.HomeTwoNavResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseView;


public interface HomeTwoPresenterWrapper {

    public interface Presenter extends IBasePresenter {

        void getLeftMenu();

        void downloadAPK();

        void checkUpdate();

    }

    public interface ViewModel extends IBaseView<Presenter> {

        void handleLeftMenu(HomeTwoNavResult result);

        /**
         * HomeTwoPresenter passes null for apkFile after a version check and the downloaded file
         * after a successful download.
         */
        void handleUpdateData(int updateType, String updateContent, File apkFile);
    }
}
