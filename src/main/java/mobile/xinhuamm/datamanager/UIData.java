/*
 * Splits navigation items into a subscribed list and an unsubscribed list, restores the user's
 * saved choice and order, and saves edits back. setNavigationData rebuilds both lists on the main
 * thread from a server result. Editors then move items with subscribe and unsubscribe. saveRanking
 * stores both lists as comma-joined ids under per-app keys and notifies observers. Observers
 * receive the subscribed list object itself, not a copy.
 */
package mobile.xinhuamm.datamanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;

import mobile.xinhuamm.model.wrapper.NavigationDateWrapper;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;

/**
 * 导航栏目：已订阅的（按用户的顺序）和未订阅的，变化时把已订阅列表通知给观察者。
 * 列表是活的，栏目编辑器直接修改它们；在主线程使用。用户的选择存在 SharedPreferences 里
 * （已订阅栏目按顺序的 id，以及未订阅栏目的 id）。
 */
public class UIData extends Observable {
    private final List<NavigationItemWrapper> mSubscribed = new ArrayList<>();
    private final List<NavigationItemWrapper> mUnSubscribed = new ArrayList<>();
    private final SharedPreferences mPrefs;
    /**
     * The keys include the AppId, so several apps can share one preferences file without mixing
     * their choices.
     */
    private final String mSubscribedKey;
    private final String mUnSubscribedKey;

    public UIData(Context context, long appId) {
        mPrefs = context.getSharedPreferences("dznews_navigation", Context.MODE_PRIVATE);
        mSubscribedKey = "subscribed_" + appId;
        mUnSubscribedKey = "unsubscribed_" + appId;
    }

    public List<NavigationItemWrapper> getSubscribedNavigation() {
        return mSubscribed;
    }

    public List<NavigationItemWrapper> getUnSubscribedNavigation() {
        return mUnSubscribed;
    }

    /**
     * 固定栏目（Fixds）默认订阅，其余（Modilars）默认不订阅；用户保存过的订阅和顺序优先，IsDefault 为 1 的栏目总在订阅里。
     * data 为 null（请求失败）时保留原来的列表。
     */
    public void setNavigationData(final NavigationDateWrapper data) {
        LocalAppData.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    final List<String> order = ids(mSubscribedKey);
                    List<String> dropped = ids(mUnSubscribedKey);
                    mSubscribed.clear();
                    mUnSubscribed.clear();
                    place(data.Fixds, true, order, dropped);
                    place(data.Modilars, false, order, dropped);
                    // Items are sorted by their position in the saved order. An id that is not
                    // saved gets indexOf -1 and sorts ahead of every saved id: with saved order
                    // "7,3" and a new item 9, the result is 9, 7, 3. Collections.sort is stable,
                    // so unsaved items keep their Fixds-then-Modilars order.
                    Collections.sort(mSubscribed, new Comparator<NavigationItemWrapper>() {
                        @Override
                        public int compare(NavigationItemWrapper a, NavigationItemWrapper b) {
                            return order.indexOf(String.valueOf(a.getData().Id)) - order.indexOf(String.valueOf(b.getData().Id));
                        }
                    });
                }
                // Observers are notified even when data is null, so after a failed request they
                // still get the current list.
                notifyList();
            }
        });
    }

    private void place(List<NavigationItemWrapper> items, boolean fixed, List<String> order, List<String> dropped) {
        if (items == null) {
            return;
        }
        for (NavigationItemWrapper item : items) {
            String id = String.valueOf(item.getData().Id);
            // An item is subscribed in three cases: IsDefault is 1, its id is in the saved
            // subscribed list, or it is fixed and the user has not dropped it. So a non-fixed item
            // that was never saved as subscribed stays unsubscribed. The && binds tighter than ||.
            boolean subscribed = item.isDefault() == 1 || order.contains(id) || fixed && !dropped.contains(id);
            (subscribed ? mSubscribed : mUnSubscribed).add(item);
        }
    }

    /** 把未订阅列表第 position 项移到订阅列表末尾 */
    public void subscribe(int position) {
        // Changes memory only; nothing is stored or sent to observers until saveRanking. A
        // position out of range throws IndexOutOfBoundsException.
        mSubscribed.add(mUnSubscribed.remove(position));
    }

    /** 把订阅列表第 position 项移到未订阅列表末尾 */
    public void unsubscribe(int position) {
        // Like subscribe, this changes memory only until saveRanking.
        mUnSubscribed.add(mSubscribed.remove(position));
    }

    /** 保存当前的订阅和顺序，并通知观察者 */
    public void saveRanking() {
        // apply writes asynchronously. The ids are written in the current list order, and
        // setNavigationData later sorts by that order.
        mPrefs.edit().putString(mSubscribedKey, join(mSubscribed)).putString(mUnSubscribedKey, join(mUnSubscribed)).apply();
        notifyList();
    }

    private void notifyList() {
        LocalAppData.runOnMain(new Runnable() {
            @Override
            public void run() {
                setChanged();
                notifyObservers(mSubscribed);
            }
        });
    }

    private List<String> ids(String key) {
        String saved = mPrefs.getString(key, "");
        // The empty case is checked because splitting an empty string would yield one empty id.
        // Arrays.asList returns a fixed-size list, which is only read here.
        return saved.isEmpty() ? new ArrayList<String>() : Arrays.asList(saved.split(","));
    }

    private static String join(List<NavigationItemWrapper> items) {
        List<Long> ids = new ArrayList<>();
        for (NavigationItemWrapper item : items) {
            // Ids are stored as text, which matches the String.valueOf comparisons used when
            // restoring.
            ids.add(item.getData().Id);
        }
        return TextUtils.join(",", ids);
    }
}
