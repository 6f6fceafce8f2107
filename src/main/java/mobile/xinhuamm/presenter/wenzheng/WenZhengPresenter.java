/*
 * Shows the department list and the login-user data in a view model. The department list comes
 * either from the locally cached app data or from a background request. The constructor binds the
 * presenter to the view model and installs a lifecycle handler. When current LocalAppData exists,
 * it also registers the presenter as that object's observer. Department lists from start() and
 * from observer updates reach the view at most once, guarded by mInit, while GetDepList passes its
 * fetched result on without that guard. remove() detaches the observer.
 */
package mobile.xinhuamm.presenter.wenzheng;

import android.content.Context;
import android.content.Intent;

import java.util.Observable;
import java.util.Observer;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.LocalAppData;
import mobile.xinhuamm.model.ui.DepResultList;
import mobile.xinhuamm.model.user.LoginUserDataResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.LifeCycleHandler;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

public class WenZhengPresenter extends BasePresenter implements WenZhengWrapper.Presenter, Observer {
    private Context mContext;
    private WenZhengWrapper.ViewModel mVM;
    /**
     * Set once the first department list reaches the view from start() or update(); after that
     * both paths skip delivery, so whichever runs first wins.
     */
    private boolean mInit = false;
    /**
     * Kept so remove() can deregister; it stays null when no LocalAppData existed at construction.
     */
    private Observable mObservable;

    public WenZhengPresenter(Context mContext, WenZhengWrapper.ViewModel mVM) {
        this.mContext = mContext;
        this.mVM = mVM;
        mVM.setPresenter(this);
        setLifeCycleHander(new MyLifeCycleHandler());
        GlobalCache cache = DataManager.getInstance(mContext).getGlobalCache();
        LocalAppData data = cache.getCurrentLocalAppData();
        // Without cached app data there is nothing to observe, and this instance never subscribes
        // to LocalAppData that appears later.
        if (data != null) {
            setObservable(data);
        }
    }

    private void setObservable(Observable observable) {
        this.mObservable = observable;
        this.mObservable.addObserver(this);
    }

    @Override
    public void start() {
        GlobalCache cache = DataManager.getInstance(mContext).getGlobalCache();
        // If the cache is null, mInit stays false, so a later observer update can still deliver
        // the first list.
        if (cache != null) {
            LocalAppData local = cache.getCurrentLocalAppData();
            // A null LocalAppData makes data null; handleDepList then receives null and mInit is
            // still set, so later observer updates are ignored.
            DepResultList data = local == null ? null : local.getDepData();
            if (!mInit) {
                mVM.handleDepList(data);
                mInit = true;
            }
        }
    }

    @Override
    public void GetDepList() {
        // call() performs the data-source lookup, and the callback's onNextCallback forwards the
        // result to the view with no mInit check, so repeated calls refresh the list each time.
        ConcurrenceActionQueue.Task< DepResultList > Task = new ConcurrenceActionQueue.Task< >();
        Task.addAction(new RequestAction< DepResultList >(
                new DefaultCallBack< DepResultList >() {
                    @Override
                    public void onNextCallback(DepResultList downloadResult) {
                        mVM.handleDepList(downloadResult);
                    }
                }) {

            @Override
            public DepResultList call() {
                DepResultList ret = DataManager.getInstance(mContext)
                        .getUIDataSource()
                        .getDepData(false);
                return ret;
            }
        });
        mConcurrenceQueue.fireEvents(Task);
    }

    @Override
    public void getLoginUserData() {
        // Same request-and-callback pattern as GetDepList, here fetching the login user's data for
        // handleLoginUserDataResult.
        ConcurrenceActionQueue.Task< LoginUserDataResult > Task = new ConcurrenceActionQueue.Task< >();
        Task.addAction(new RequestAction< LoginUserDataResult >(
                new DefaultCallBack< LoginUserDataResult >() {
                    @Override
                    public void onNextCallback(LoginUserDataResult downloadResult) {
                        mVM.handleLoginUserDataResult(downloadResult);
                    }
                }) {

            @Override
            public LoginUserDataResult call() {
                LoginUserDataResult ret = DataManager.getInstance(mContext)
                        .getUserDataSource()
                        .getLoginUserData(false);
                return ret;
            }
        });
        mConcurrenceQueue.fireEvents(Task);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only DepResultList payloads sent by a LocalAppData are handled, and only until mInit is
        // set; other notifications are dropped.
        if (observable == null || data == null) {
            return;
        }
        if (!(observable instanceof LocalAppData)) {
            return;
        }
        if (data instanceof DepResultList) {
            DepResultList depList = (DepResultList) data;
            if (depList != null) {
                if (!mInit) {
                    mVM.handleDepList(depList);
                    mInit = true;
                }
            }
        }
    }

    @Override
    public void remove() {
        // A null mObservable means nothing was registered, so there is nothing to delete.
        if (mObservable != null) {
            mObservable.deleteObserver(this);
        }
    }

    /**
     * Inner class so it can reach mVM; it forwards activity results and resume events to the view
     * model unchanged.
     */
    class MyLifeCycleHandler extends LifeCycleHandler {
        @Override
        protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
            mVM.handleOnActivityResult(requestCode, resultCode, data);
        }

        @Override
        protected void handleOnResume() {
            mVM.OnResume();
        }
    }
}
