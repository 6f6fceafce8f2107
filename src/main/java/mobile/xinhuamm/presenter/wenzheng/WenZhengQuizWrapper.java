/*
 * Declares the contract between the quiz screen and its presenter: each Presenter request method
 * has a matching ViewModel handler that receives its result. The presenter calls the view's
 * handlers, and the view calls the presenter's requests.
 */
package mobile.xinhuamm.presenter.wenzheng;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.ui.DepModilarList;
import mobile.xinhuamm.model.ui.DepQuizTypeResultList;
import mobile.xinhuamm.model.ui.SubDepResultList;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.UpdateDepParam;
import mobile.xinhuamm.presenter.IBasePresenter;
import mobile.xinhuamm.presenter.IBaseView;

public class WenZhengQuizWrapper {
    /**
     * Receives results from the presenter; the three handle methods for lookup results are only
     * called with successful responses.
     */
    public interface ViewModel extends IBaseView< Presenter > {
        void handleDepModilarList(DepModilarList result);
        void handleDepModelsById(SubDepResultList result);
        void handleModelsByDatatype(DepQuizTypeResultList result);
        void handleCaptchaResult(CaptchaResult result);
        void handlerCheckCaptchaResult(BaseResponse result);
        void handlerSaveDepUpload(BaseResponse result);
    }

    /**
     * Request methods start a fetch; each one reports back through exactly one ViewModel handler.
     */
    public interface Presenter extends IBasePresenter {
        void getDepModilarList();
        void getDepModelsById(long depId);
        void getModelsByDatatype(String dataType);
        void getCaptcha(String country, String mobile);
        void checkCaptcha(String mobile, String captcha);
        void saveDepUpload(UpdateDepParam param);
    }
}
