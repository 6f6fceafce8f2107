/*
 * Supplies service module data to a view from two sources. One is the cached LocalAppData, read
 * directly in start or pushed through the Observer update callback. The other is a network request
 * fired on a concurrent action queue. The mInit flag lets the cached path reach the view at most
 * once, whichever of start or update first sees data, while the network path ignores the flag and
 * delivers every successful response. Calling remove detaches this presenter from the observable.
 */
package mobile.xinhuamm.presenter.service;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.LocalAppData;
import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

public class ServicePresenter extends BasePresenter implements ServiceWrapper.Presenter,Observer {

	private Context mContext;
	private ServiceWrapper.ViewModel mVM;
	
	private Observable mObservable;

	/**
	 * Set once cached data reaches the view and never reset, so later cache notifications are
	 * dropped.
	 */
	private boolean mInit = false;

	
	public ServicePresenter(Context context, ServiceWrapper.ViewModel vm) {
		this.mContext = context;
		this.mVM = vm;
		vm.setPresenter(this);
		GlobalCache globalCache = DataManager.getInstance(mContext)
				.getGlobalCache();
		LocalAppData appData = globalCache.getCurrentLocalAppData();
		// Without app data at construction no observer is registered, so only start or
		// getServiceData can feed the view.
		if (appData != null) {
			setObservable(appData);
		}
	}
	
	private void setObservable(Observable observable){
		mObservable = observable;
		mObservable.addObserver(this);
	}
	
	@Override
	public void start() {
		GlobalCache globalCache = DataManager.getInstance(mContext)
				.getGlobalCache();
		if (globalCache != null && globalCache.getCurrentLocalAppData() != null) {
			ModilarListResult serviceData = globalCache.getCurrentLocalAppData().getServiceData();
			if (serviceData != null && !mInit) {
				mVM.handleServiceData(serviceData);
				mInit = true;
			}
		}
	}

	@Override
	public void getServiceData(final long modilarId) {

		ConcurrenceActionQueue.Task<ModilarListResult> task = new ConcurrenceActionQueue.Task<ModilarListResult>();

		task.addAction(new RequestAction<ModilarListResult>(
				new DefaultCallBack<ModilarListResult>() {
					@Override
					public void onNextCallback(ModilarListResult ret) {
						if (ret != null && ret.isSuccessful()) {
							mVM.handleServiceData(ret);
						}
					}
				}) {
			@Override
			public ModilarListResult call() {
				ModilarListResult ret = DataManager
						.getInstance(mContext)
						.getUIDataSource()
						.getServiceData(modilarId, false);
				return ret;
			}
		});

		mConcurrenceQueue.fireEvents(task);
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable != null && data != null) {
			// Only ModilarListResult payloads from LocalAppData count; other notifications are
			// ignored.
			if (observable instanceof LocalAppData && data instanceof ModilarListResult) {
				ModilarListResult mlr = (ModilarListResult) data;
				if (mlr != null && !mInit) {
					mVM.handleServiceData(mlr);
					mInit = true;
				}
			}
		}
	}
	
	public void remove(){
		if (mObservable != null) {
			mObservable.deleteObserver(this);
		}
	}
}
