/*
 * Declares the third screen's contract: a paged request for upload content by id and isMine, with
 * its result handed to the view's one handler.
 */
package mobile.xinhuamm.presenter.wenzheng;

import mobile.xinhuamm.model.extra.UploadContentList;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseView;

public class WenZhengThirdWrapper {
    public interface ViewModel extends IBaseView< Presenter > {
        void handleUploadContentList(UploadContentList result);
    }

    public interface Presenter extends IBasePresenter {
        void getUploadContentList(long depId, int pagNo, long isMine);
    }
}
