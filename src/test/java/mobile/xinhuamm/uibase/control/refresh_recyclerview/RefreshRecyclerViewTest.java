/*
 * Tests RefreshRecyclerView wired up through RecyclerViewManager. It checks which modes fire
 * pull-down and load-more, that load-more waits for onRefreshCompleted, and that calling into()
 * again replaces mode and listeners. It also checks the sticky group header, and that click
 * positions leave out header views. setUp builds a 30-row adapter. show() puts a fresh view into
 * the activity, attaches the manager and idles the main looper so layout and posted work finish.
 * pulls and loads count calls on the shared both listener.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsafen.dznews.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.BaseRecyclerAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RecyclerViewHolder;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.adapter.RefreshRecyclerViewAdapter;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnBothRefreshListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnLoadMoreListener;
import mobile.xinhuamm.uibase.control.refresh_recyclerview.listener.OnPullDownListener;

import static com.ixsafen.dznews.AppDriver.pullDown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefreshRecyclerViewTest {
    private Activity activity;
    private BaseRecyclerAdapter<String> adapter;
    private RefreshRecyclerView view;
    private int pulls, loads;

    private final OnBothRefreshListener both = new OnBothRefreshListener() {
        @Override
        public void onPullDown() {
            pulls++;
        }

        @Override
        public void onLoadMore() {
            loads++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            items.add("item " + i);
        }
        adapter = new BaseRecyclerAdapter<String>(activity, items) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.list_item_quiz;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position, String item) {
                holder.getTextView(R.id.quiz_list_item_txt).setText(item);
                // Rows 0 to 4 get no description; from row 5 on, the group is position / 10 (row
                // 25 gives "group 2"). The sticky header test reads this as each row's group.
                holder.itemView.setContentDescription(position < 5 ? null : "group " + position / 10);
            }
        };
    }

    private RefreshRecyclerAdapterManager show(RefreshRecyclerAdapterManager manager) {
        view = new RefreshRecyclerView(activity, null);
        activity.setContentView(view);
        manager.into(view, activity);
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    private void scrollToBottom() {
        // Scrolling up 300 px first means a repeated call still ends in a real downward scroll to
        // the end, not in no movement at the bottom.
        view.real().scrollBy(0, -300);
        view.real().scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTopOnlyListRefreshesOnAPullButDoesNotLoadMore() {
        show(RecyclerViewManager.with(adapter, new LinearLayoutManager(activity)).setMode(RecyclerMode.TOP).setOnBothRefreshListener(both));
        pullDown(view);
        // The refresh is completed first, so a pull still running cannot be what blocks load-more;
        // zero loads then come from TOP mode alone.
        view.onRefreshCompleted();
        scrollToBottom();
        assertEquals(1, pulls);
        assertEquals(0, loads);
    }

    @Test
    public void loadMoreWaitsForTheRunningOneToComplete() {
        show(RecyclerViewManager.with(adapter, new LinearLayoutManager(activity)).setMode(RecyclerMode.BOTH).setOnBothRefreshListener(both));
        scrollToBottom();
        // onRefreshCompleted has not been called yet, so this second scroll comes while the first
        // load-more is still running and must not start another.
        scrollToBottom();
        assertEquals(1, loads);
        view.onRefreshCompleted();
        scrollToBottom();
        assertEquals(2, loads);
    }

    @Test
    public void intoAgainSwitchesModeAndListenersWithoutDoublingThem() {
        final int[] own = new int[2];
        // The same manager is attached three times: TOP with its own pull listener, BOTTOM with
        // its own load-more listener, then once more unchanged. Only the last listener set is
        // expected to act, once, and the initial both listener is expected to be dropped.
        RefreshRecyclerAdapterManager manager = show(RecyclerViewManager.with(adapter, new LinearLayoutManager(activity))
                .setMode(RecyclerMode.BOTH).setOnBothRefreshListener(both));
        manager.setOnPullDownListener(new OnPullDownListener() {
            @Override
            public void onPullDown() {
                own[0]++;
            }
        }).setMode(RecyclerMode.TOP).into(view);
        manager.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                own[1]++;
            }
        }).setMode(RecyclerMode.BOTTOM).into(view);
        // A repeat into() with the same settings must not register the load-more listener twice,
        // or own[1] would read 2.
        manager.into(view);
        pullDown(view);
        scrollToBottom();
        assertEquals(0, own[0]);
        assertEquals(1, own[1]);
        assertEquals(0, pulls + loads);
    }

    @Test
    public void stickHeaderShowsTheTopRowsGroupWithoutAListener() {
        View container = new FrameLayout(activity);
        TextView header = new TextView(activity), more = new TextView(activity);
        // With null as the last argument, the test expects the more view to stay hidden while the
        // header shows.
        show(RecyclerViewManager.with(adapter, new LinearLayoutManager(activity)).enableStickHeader(container, header, more, false, null));
        view.real().scrollBy(0, 1);
        // The top row is row 0, which has no group, so the container must be hidden.
        assertEquals(View.GONE, container.getVisibility());
        // Idling after the jump lays the list out at row 25. The 1 px scroll that follows gives a
        // scroll event from that position.
        view.real().scrollToPosition(25);
        shadowOf(Looper.getMainLooper()).idle();
        view.real().scrollBy(0, 1);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, more.getVisibility());
        int top = view.real().getChildAdapterPosition(view.real().getChildAt(0));
        // The expected text is computed the same way bindData computes the group, for whichever
        // row is now first on screen.
        assertEquals("group " + top / 10, header.getText().toString());
    }

    @Test
    public void itemClicksReportPositionsWithoutHeaders() {
        final int[] clicked = {-1};
        TextView header = new TextView(activity);
        show(RecyclerViewManager.with(adapter, new LinearLayoutManager(activity)).addHeaderView(header)
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                        clicked[0] = position;
                    }
                })).addHeaderView(header);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(31, view.real().getAdapter().getItemCount());
        // Adapter position 3 counts the header at 0, so the click should report data position 2,
        // which is "item 2".
        view.real().findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(2, clicked[0]);
        assertEquals("item 2", adapter.getItem(clicked[0]));
    }
}
