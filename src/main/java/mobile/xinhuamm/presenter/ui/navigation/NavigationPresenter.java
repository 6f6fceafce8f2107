/*
 * Column editor presenter. It looks up the UIData of the current app in the global cache on every
 * call and changes its subscribed list and ranking directly, so the presenter itself holds no
 * column state.
 */
package mobile.xinhuamm.presenter.ui.navigation;

import android.content.Context;

import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.LocalAppData;
import mobile.xinhuamm.datamanager.UIData;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;
import mobile.xinhuamm.presenter.BasePresenter;

/**
 * 栏目编辑器：订阅/退订栏目并保存排序，直接改动 UIData 中的栏目列表
 */
public class NavigationPresenter extends BasePresenter implements NavigationWrapper.Presenter {
    private Context mContext;
    private NavigationWrapper.ViewModel mVM;

    public NavigationPresenter(Context context, NavigationWrapper.ViewModel vm) {
        mContext = context;
        mVM = vm;
        mVM.setPresenter(this);
    }

    /**
     * Returns null when the cache has no LocalAppData for its AppId; the methods below then skip
     * their work.
     */
    private UIData getUIData() {
        GlobalCache cache = DataManager.getInstance(mContext).getGlobalCache();
        LocalAppData localAppData = cache.getLocalAppData(cache.AppId);
        return localAppData == null ? null : localAppData.getUIData();
    }

    @Override
    public void start() {
        // Sends the subscribed list itself rather than a copy, so the view and UIData share the
        // same list.
        UIData uiData = getUIData();
        if (uiData != null) {
            mVM.handleNavigatorResult(uiData.getSubscribedNavigation());
        }
    }

    @Override
    public void showNavigatorEditor(int openId) {
        // Defaults to 0, so with no UIData, no list or no matching id, the editor opens on the
        // first column.
        int index = 0;
        UIData uiData = getUIData();
        if (uiData != null) {
            List<NavigationItemWrapper> list = uiData.getSubscribedNavigation();
            for (int i = 0; list != null && i < list.size(); i++) {
                // openId widens to long to compare with Id, and the first match wins; with Ids 5,
                // 9, 12 an openId of 9 gives index 1, and 7 gives 0.
                if (list.get(i).getData().Id == openId) {
                    index = i;
                    break;
                }
            }
        }
        mVM.showNavigatorEditor(index);
    }

    @Override
    public void subscribeNavigation(int position, boolean isSubscribe) {
        UIData uiData = getUIData();
        if (uiData == null) {
            return;
        }
        if (isSubscribe) {
            // No saveRanking call here, unlike the unsubscribe branch.
            uiData.subscribe(position);
        } else {
            // 编辑器退订后不再保存排序,退订也像订阅那样立即保存
            uiData.unsubscribe(position);
            uiData.saveRanking();
        }
    }

    @Override
    public void setupSubscribeNavigationRanking() {
        UIData uiData = getUIData();
        if (uiData != null) {
            // Saves whatever order the subscribed list holds right now.
            uiData.saveRanking();
        }
    }
}
