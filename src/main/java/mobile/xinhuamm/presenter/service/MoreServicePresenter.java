/*
 * Presenter for the more-services screen; construction links it to its view, and start and testP
 * do nothing.
 */
package mobile.xinhuamm.presenter.service;

import android.content.Context;

import mobile.xinhuamm.presenter.BasePresenter;

public class MoreServicePresenter extends BasePresenter implements MoreServiceWrapper.Presenter {

	private Context mContext;
	private MoreServiceWrapper.ViewModel mVM;

	public MoreServicePresenter(Context context, MoreServiceWrapper.ViewModel vm) {
		this.mContext = context;
		this.mVM = vm;
		// Hands the view this presenter.
		vm.setPresenter(this);
	}

	@Override
	public void start() {
		
		
	}

	@Override
	public void testP() {

	}
}
