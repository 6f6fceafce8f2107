/*
 * Delivers a media module's list data to a view model from three routes: the cached LocalAppData
 * read in start(), change notifications from that same LocalAppData as an Observable, and
 * on-demand requests queued on the inherited concurrency queue. The constructor registers this
 * presenter as an observer of the current LocalAppData when one exists, and remove() unregisters
 * it. The mInit flag makes start() and update() share one delivery of cached media data, whichever
 * runs first. Queued requests bypass that flag and hand every non-null result to the view model.
 */
package mobile.xinhuamm.presenter.media;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.LocalAppData;
import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue.Task;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

public class MediaPresenter extends BasePresenter implements MediaWrapper.Presenter, Observer{

	/**
	 * The LocalAppData this presenter observes; it stays null when none was current at
	 * construction, and then remove() does nothing.
	 */
	private Observable mObservable;

	private Context mContext;

	private MediaWrapper.ViewModel mVM;

	/**
	 * Set once start() or update() has delivered cached media data, so the other path does not
	 * deliver it again; getMediaData results ignore it.
	 */
	private boolean mInit = false;

	public MediaPresenter(Context context, MediaWrapper.ViewModel vm) {
		this.mContext = context;
		mVM = vm;
		mVM.setPresenter(this);

		GlobalCache globalCache = DataManager.getInstance(mContext)
				.getGlobalCache();
		LocalAppData data = globalCache.getCurrentLocalAppData();
		// Without current local data nothing is observed, so update() cannot fire for this
		// presenter and only start() or requests can feed the view.
		if (data != null) {
			setObservable(data);
		}
	}

	private void setObservable(Observable observable) {
		mObservable = observable;
		mObservable.addObserver(this);
	}

	@Override
	public void start() {

		GlobalCache globalCache = DataManager
				.getInstance(mContext).getGlobalCache();
		if (globalCache != null) {
			LocalAppData data = globalCache.getCurrentLocalAppData();
			// start() looks up the current data again, so it can find data that appeared after
			// construction, though no observer was added for it.
			if (data == null) {
				return;
			}
			ModilarListResult result = data.getMediaData();
			// A null media result leaves mInit false, so a later start() or update() can still
			// deliver data.
			if (result != null && !mInit) {
				mVM.handleMediaData(result);
				mInit = true;
			}
		}
	}

	@Override
	public void getMediaData(final long modilarId) {
		// One action per task: call() fetches the module list for modilarId and the callback
		// passes it on only when non-null, so a null fetch leaves the view unchanged.
		Task<ModilarListResult> task = new Task<ModilarListResult>();
		RequestAction<ModilarListResult> action = new RequestAction<ModilarListResult>(
				new DefaultCallBack<ModilarListResult>() {
					@Override
					public void onNextCallback(ModilarListResult ret) {
						if (ret != null) {
							mVM.handleMediaData(ret);
						}
					}
				}) {
			@Override
			public ModilarListResult call() {
				ModilarListResult ret = DataManager
						.getInstance(mContext)
						.getUIDataSource()
						.getMediaData(modilarId, false);
				return ret;
			}
		};
		task.addAction(action);
		mConcurrenceQueue.fireEvents(task);

	}

	/**
	 * Builds the same request as getMediaData, but the result goes to handleWeiXinData instead of
	 * handleMediaData.
	 */
	@Override
	public void getWeiXinData(final long modilarId) {
		Task<ModilarListResult> task = new Task<ModilarListResult>();
		RequestAction<ModilarListResult> action = new RequestAction<ModilarListResult>(
				new DefaultCallBack<ModilarListResult>() {
					@Override
					public void onNextCallback(ModilarListResult ret) {
						if (ret != null) {
							mVM.handleWeiXinData(ret);
						}
					}
				}) {
			@Override
			public ModilarListResult call() {
				ModilarListResult ret = DataManager
						.getInstance(mContext)
						.getUIDataSource()
						.getMediaData(modilarId, false);
				return ret;
			}
		};
		task.addAction(action);
		mConcurrenceQueue.fireEvents(task);
	}

	@Override
	public void remove() {
		// Needed because the constructor registers only when local data existed.
		if (mObservable != null) {
			mObservable.deleteObserver(this);
		}
	}

	@Override
	public void update(Observable observable, Object arg) {
		// Only a LocalAppData notification carrying a ModilarListResult counts; an update with a
		// null or other argument is ignored and leaves mInit false.
		if (observable != null && arg != null
				&& observable instanceof LocalAppData
				&& arg instanceof ModilarListResult) {
			ModilarListResult result = (ModilarListResult) arg;
			if (result != null && !mInit) {
				mVM.handleMediaData(result);
				mInit = true;
			}
		}
	}

}
