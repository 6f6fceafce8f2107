/*
 * Shows a column's services as a vertical scroll of groups, with one ServiceItemView for each
 * group the presenter returns. The presenter is supplied only through setPresenter, and start asks
 * it for the column's data; handleServiceData then replaces whatever groups were shown before.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.view.ServiceItemView;

import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.app.ModilarListResult;
import mobile.xinhuamm.presenter.service.ServiceWrapper;

/**
 * 服务栏目:每组服务一个ServiceItemView(最多八个,放不下时第八个是"更多")
 */
public class Navigator_Template_Service extends ScrollView implements ServiceWrapper.ViewModel {
    private LinearLayout mGroups;
    private ServiceWrapper.Presenter presenter;

    public Navigator_Template_Service(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This must run before handleServiceData, which adds its views to this container.
        mGroups = (LinearLayout) findViewById(R.id.service_groups);
    }

    public void start(CarouselNews carouse) {
        // Without a presenter nothing is requested and the view stays empty.
        if (presenter != null) {
            presenter.getServiceData(carouse.Id);
        }
    }

    @Override
    public void handleServiceData(ModilarListResult data) {
        // Old groups are removed first, so repeated results replace the groups rather than append
        // to them; a result with no groups leaves the view empty.
        mGroups.removeAllViews();
        if (data.Data != null && data.Data.Modilars != null) {
            for (CarouselNews group : data.Data.Modilars) {
                mGroups.addView(new ServiceItemView(getContext(), group));
            }
        }
    }

    @Override
    public void setPresenter(ServiceWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showErrorTips(String errorMessage) {
    }
}
