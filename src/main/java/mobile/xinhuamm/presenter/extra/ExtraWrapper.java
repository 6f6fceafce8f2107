/*
 * Contract between the user submission screen and its presenter: the presenter requests the login
 * user, a page of uploads or a new upload, and the view receives each result through its own
 * handler.
 */
package mobile.xinhuamm.presenter.extra;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.extra.GetUploadContentListResult;
import mobile.xinhuamm.model.extra.GetUploadContentResult;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseView;

public interface ExtraWrapper {

    public interface Presenter extends IBasePresenter {

        void getLoginUserData();

        /**
         * isMine and template are passed through unchanged to the data source.
         */
        void getUploadContentList(long modilarId, int pageIndex, long isMine, String template);

        /**
         * images is a list of strings handed as-is to uploadByBase.
         */
        void uploadByBase(long modilarId, String title, String content, List<String> images);
    }

    public interface ViewModel extends IBaseView<Presenter> {

        void handleUploadByBase(BaseResponse result);

        /**
         * Takes a single upload result, unlike handleGetUploadContentList, which takes a page.
         */
        void handleGetUploadContent(GetUploadContentResult result);

        void handleGetUploadContentList(GetUploadContentListResult result);

        void handleLoginUserDataResult(LoginUserDataResult result);
    }
}
