/*
 * Finds the sub-entries of one id for the second screen. It fetches the full list from the UI data
 * source, copies the response status, picks out the sub-entry list of the entry whose Id matches,
 * and passes the result to the view on success. The work runs as a single action fired on the
 * inherited mConcurrenceQueue.
 */
package mobile.xinhuamm.presenter.wenzheng;

import android.content.Context;

import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.model.ui.DepResult;
import mobile.xinhuamm.model.ui.DepResultList;
import mobile.xinhuamm.model.ui.SubDepResultList;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

public class WenZhengSecondPresenter extends BasePresenter implements WenZhengSecondWrapper.Presenter {
    private Context mContext;
    private WenZhengSecondWrapper.ViewModel mVM;

    public WenZhengSecondPresenter(Context mContext, WenZhengSecondWrapper.ViewModel mVM) {
        this.mContext = mContext;
        this.mVM = mVM;
        // Binds the presenter to the view model so the view can call getSubDepList.
        mVM.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getSubDepList(long depID) {
        ConcurrenceActionQueue.Task< SubDepResultList > Task = new ConcurrenceActionQueue.Task< >();
        Task.addAction(new RequestAction< SubDepResultList >(
                new DefaultCallBack< SubDepResultList >() {
                    @Override
                    public void onNextCallback( SubDepResultList downloadResult) {
                        // The copied Status and Message decide this check, so a failed full-list
                        // fetch is never passed to the view.
                        if (downloadResult != null && downloadResult.isSuccessful()) {
                            mVM.handleSubDepList(downloadResult);
                        }
                    }
                }) {

            @Override
            public SubDepResultList call() {
                // The whole list is loaded and filtered locally; ret and ret.Data are dereferenced
                // directly below, so both must be non-null here.
                DepResultList ret = DataManager.getInstance(mContext)
                        .getUIDataSource()
                        .getDepData(false);
                SubDepResultList subDepResultList = new SubDepResultList();
                // Copying Message and Status lets the callback judge success from the original
                // response.
                subDepResultList.Message = ret.Message;
                subDepResultList.Status = ret.Status;
                List< DepResult > depList = ret.Data;
                int size = depList.size();
                // Linear search that stops at the first match: for depID 5 and Ids [3, 5, 5],
                // index 1 wins and its SubDepData becomes Data.
                for (int i = 0; i<size; i++) {
                    DepResult result = depList.get(i);
                    if (result.Id == depID) {
                        subDepResultList.Data = result.SubDepData;
                        break;
                    }
                }
                // With no matching Id, Data is left as the new SubDepResultList set it, while
                // Status still comes from the full list.
                return subDepResultList;
            }
        });
        mConcurrenceQueue.fireEvents(Task);
    }

}
