package mobile.xinhuamm.uibase.control;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsafen.dznews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.Holder;
import mobile.xinhuamm.uibase.control.dragview.DragGridView;
import mobile.xinhuamm.uibase.control.dragview.IDragGridAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UiControlsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void bannerTurnsPagesUntilStopped() {
        CusConvenientBanner<String> banner = new CusConvenientBanner<>(activity, null);
        activity.setContentView(banner);
        banner.setPages(new CBViewHolderCreator<Holder<String>>() {
            @Override
            public Holder<String> createHolder() {
                return new Holder<String>() {
                    private TextView page;

                    @Override
                    public View createView(Context context) {
                        return page = new TextView(context);
                    }

                    @Override
                    public void UpdateUI(Context context, int position, String data) {
                        page.setText(data);
                    }
                };
            }
        }, Arrays.asList("a", "b", "c")).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused}, 1.5f);
        banner.startTurning(5000);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pass(4900);
        assertEquals(0, pager.getCurrentItem());
        pass(200);
        assertEquals(1, pager.getCurrentItem());
        pass(10000);
        assertEquals(0, pager.getCurrentItem());
        banner.stopTurning();
        pass(10000);
        assertEquals(0, pager.getCurrentItem());
    }

    /** 第一个条目固定 */
    private static class Adapter extends BaseAdapter implements IDragGridAdapter {
        final List<String> items = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F"));
        int longClicks;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            view.setText(items.get(position));
            return view;
        }

        @Override
        public void hideView(int position) {
        }

        @Override
        public void showHideView() {
        }

        @Override
        public void removeView(int position) {
        }

        @Override
        public void swapView(int draggedPos, int destPos) {
            items.add(destPos, items.remove(draggedPos));
        }

        @Override
        public boolean isPin(int position) {
            return position == 0;
        }

        @Override
        public void notifyLongClick() {
            longClicks++;
        }
    }

    private static void drag(DragGridView grid, int from, int to) {
        View a = grid.getChildAt(from), b = grid.getChildAt(to);
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, a.getLeft() + 10, a.getTop() + 10, 0));
        pass(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, b.getLeft() + 10, b.getTop() + 10, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, b.getLeft() + 10, b.getTop() + 10, 0));
        pass(100);
    }

    @Test
    public void longPressDragReordersThroughTheAdapter() {
        final int[] finished = {0};
        DragGridView grid = new DragGridView(activity, null);
        grid.setNumColumns(3);
        Adapter adapter = new Adapter();
        grid.setAdapter(adapter);
        grid.setOnDragFinishedHandler(new DragGridView.IOnDragFinished() {
            @Override
            public void onDragFinished() {
                finished[0]++;
            }
        });
        activity.setContentView(grid);
        pass(100);
        drag(grid, 1, 4);
        assertEquals(Arrays.asList("A", "C", "D", "E", "B", "F"), adapter.items);
        assertEquals(1, finished[0]);
        drag(grid, 0, 2);
        drag(grid, 2, 0);
        assertEquals(Arrays.asList("A", "C", "D", "E", "B", "F"), adapter.items);
        assertEquals(3, adapter.longClicks);
    }
}
