/*
 * Loads the lookup data for the quiz submission screen (a module list, sub-entries for a chosen id
 * and items for a data type), requests and verifies a captcha, and saves the upload parameters.
 * Every public method follows the same path: it builds a one-action task whose call() fetches from
 * a DataManager data source, attaches a callback that hands the result to the view model, and
 * fires the task on the inherited mConcurrenceQueue. The view model and the presenter are bound to
 * each other in the constructor, so results can only be delivered after construction. The three
 * lookup methods pass only non-null, successful results to the view, while the captcha and save
 * methods pass every result on unfiltered.
 */
package mobile.xinhuamm.presenter.wenzheng;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.ui.DepModilarList;
import mobile.xinhuamm.model.ui.DepQuizTypeResultList;
import mobile.xinhuamm.model.ui.SubDepResultList;
import mobile.xinhuamm.model.user.CaptchaResult;
import mobile.xinhuamm.model.user.UpdateDepParam;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

/**
 * Implements the quiz contract so the view can drive all requests through one presenter instance.
 */
public class WenZhengQuizPresenter extends BasePresenter implements WenZhengQuizWrapper.Presenter {
    private Context mContext;
    private WenZhengQuizWrapper.ViewModel mVM;

    public WenZhengQuizPresenter(Context mContext, WenZhengQuizWrapper.ViewModel mVM) {
        this.mContext = mContext;
        this.mVM = mVM;
        // Gives the view model a reference back to this presenter; without it the view has no
        // presenter to call.
        mVM.setPresenter(this);
    }

    /**
     * Empty because every request starts only when the view calls one of the get, check or save
     * methods.
     */
    @Override
    public void start() {

    }

    @Override
    public void getDepModilarList() {
        ConcurrenceActionQueue.Task< DepModilarList > Task = new ConcurrenceActionQueue.Task< >();
        Task.addAction(new RequestAction< DepModilarList >(
                new DefaultCallBack< DepModilarList >() {
                    @Override
                    public void onNextCallback(DepModilarList downloadResult) {
                        // A null or unsuccessful list is dropped here, so the view's handler is
                        // never called in that case and receives only usable data.
                        if (downloadResult != null && downloadResult.isSuccessful()) {
                            mVM.handleDepModilarList(downloadResult);
                        }
                    }
                }) {

            @Override
            public DepModilarList call() {
                // The context is passed on each call rather than cached in the data source, so
                // mContext must stay valid for the life of the request.
                DepModilarList ret = DataManager.getInstance(mContext)
                        .getUIDataSource()
                        .getDepModilarListData(false);
                return ret;
            }
        });
        mConcurrenceQueue.fireEvents(Task);
    }

    @Override
    public void getDepModelsById(long depId) {
        ConcurrenceActionQueue.Task< SubDepResultList > Task = new ConcurrenceActionQueue.Task< >();
        Task.addAction(new RequestAction<  SubDepResultList >(
                new DefaultCallBack<  SubDepResultList >() {
                    @Override
                    public void onNextCallback( SubDepResultList downloadResult) {
                        // The same null and success filter as the module list applies, so a failed
                        // lookup for depId leaves the view unchanged.
                        if (downloadResult != null && downloadResult.isSuccessful()) {
                            mVM.handleDepModelsById(downloadResult);
                        }
                    }
                }) {

            @Override
            public SubDepResultList call() {
                SubDepResultList ret = DataManager.getInstance(mContext)
                        .getUIDataSource()
                        .getSubDepData(depId,false);
                return ret;
            }
        });
        mConcurrenceQueue.fireEvents(Task);
    }

    @Override
    public void getModelsByDatatype(String dataType) {
        ConcurrenceActionQueue.Task< DepQuizTypeResultList > Task = new ConcurrenceActionQueue.Task< >();
        Task.addAction(new RequestAction< DepQuizTypeResultList >(
                new DefaultCallBack< DepQuizTypeResultList >() {
                    @Override
                    public void onNextCallback( DepQuizTypeResultList downloadResult) {
                        // Failed or null type lookups are filtered out here, so the view only
                        // handles successful results.
                        if (downloadResult != null && downloadResult.isSuccessful()) {
                            mVM.handleModelsByDatatype(downloadResult);
                        }
                    }
                }) {

            @Override
            public DepQuizTypeResultList call() {
                DepQuizTypeResultList ret = DataManager.getInstance(mContext)
                        .getUIDataSource()
                        .getModelsByDatatype(dataType,false);
                return ret;
            }
        });
        mConcurrenceQueue.fireEvents(Task);
    }

    @Override
    public void getCaptcha(String country,String mobile) {
        ConcurrenceActionQueue.Task< CaptchaResult > Task = new ConcurrenceActionQueue.Task< >();
        Task.addAction(new RequestAction< CaptchaResult >(
                new DefaultCallBack< CaptchaResult >() {
                    @Override
                    public void onNextCallback( CaptchaResult downloadResult) {
                        // Unlike the lookups, the result goes to the view unchecked, so
                        // handleCaptchaResult must cope with null and failed responses itself.
                        mVM.handleCaptchaResult(downloadResult);
                    }
                }) {

            @Override
            public CaptchaResult call() {

                CaptchaResult ret = DataManager.getInstance(mContext)
                        .getUserDataSource()
                        .getCaptcha(country,mobile,4);
                return ret;
            }
        });
        mConcurrenceQueue.fireEvents(Task);
    }

    @Override
    public void checkCaptcha(String mobile, String captcha) {
        ConcurrenceActionQueue.Task< BaseResponse > Task = new ConcurrenceActionQueue.Task< >();
        Task.addAction(new RequestAction< BaseResponse >(
                new DefaultCallBack< BaseResponse >() {
                    @Override
                    public void onNextCallback(BaseResponse downloadResult) {
                        // Passed on unfiltered so the view can report both a wrong captcha and a
                        // failed request.
                        mVM.handlerCheckCaptchaResult(downloadResult);
                    }
                }) {

            @Override
            public BaseResponse call() {
                BaseResponse ret = DataManager.getInstance(mContext)
                        .getUserDataSource()
                        .VerifyCaptcha(mobile,captcha);
                return ret;
            }
        });
        mConcurrenceQueue.fireEvents(Task);
    }

    @Override
    public void saveDepUpload(UpdateDepParam param) {
        ConcurrenceActionQueue.Task< BaseResponse > Task = new ConcurrenceActionQueue.Task< >();
        Task.addAction(new RequestAction< BaseResponse >(
                new DefaultCallBack< BaseResponse >() {
                    @Override
                    public void onNextCallback(BaseResponse downloadResult) {
                        // The save result is forwarded as is, leaving success and failure handling
                        // to the view.
                        mVM.handlerSaveDepUpload(downloadResult);
                    }
                }) {

            @Override
            public BaseResponse call() {
                BaseResponse ret = DataManager.getInstance(mContext)
                        .getUserDataSource()
                        .saveDepUpload(param);
                return ret;
            }
        });
        mConcurrenceQueue.fireEvents(Task);
    }

}
