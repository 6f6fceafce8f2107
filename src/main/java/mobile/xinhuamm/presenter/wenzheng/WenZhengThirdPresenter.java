/*
 * Loads one page of uploaded content for a department in the background and reports it to a view
 * model, which is bound to this presenter in the constructor. start() does nothing, so loading
 * happens only when getUploadContentList is called.
 */
package mobile.xinhuamm.presenter.wenzheng;

import android.content.Context;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.extra.UploadContentList;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

public class WenZhengThirdPresenter extends BasePresenter implements WenZhengThirdWrapper.Presenter {
    private Context mContext;
    private WenZhengThirdWrapper.ViewModel mVM;

    public WenZhengThirdPresenter(Context mContext, WenZhengThirdWrapper.ViewModel mVM) {
        this.mContext = mContext;
        this.mVM = mVM;
        mVM.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getUploadContentList(long depId, int pagNo, long isMine) {
        // depId, pagNo and isMine reach getUploadContentListData unchanged.
        ConcurrenceActionQueue.Task< UploadContentList> Task = new ConcurrenceActionQueue.Task< >();
        Task.addAction(new RequestAction< UploadContentList >(
                new DefaultCallBack< UploadContentList >() {
                    @Override
                    public void onNextCallback( UploadContentList downloadResult) {
                        // A successful result goes to handleUploadContentList. A null result shows
                        // the fixed network-error text, and a result where isSuccessful() is false
                        // shows that result's Message.
                        if (downloadResult != null && downloadResult.isSuccessful()) {
                            mVM.handleUploadContentList(downloadResult);
                        } else {
                            mVM.showErrorTips(downloadResult == null ? "网络错误" : downloadResult.Message);
                        }
                    }
                }) {

            @Override
            public UploadContentList call() {
                UploadContentList ret = DataManager.getInstance(mContext)
                        .getUIDataSource()
                        .getUploadContentListData(depId,pagNo,isMine,false);
                return ret;
            }
        });
        mConcurrenceQueue.fireEvents(Task);
    }

}
