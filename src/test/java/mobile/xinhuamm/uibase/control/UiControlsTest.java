/*
 * Drives CusConvenientBanner's automatic page turning by advancing the main looper's clock. The
 * banner has three TextView pages, a two-image indicator, and a 5000 ms turning period. The test
 * expects no turn just before the period ends, one turn just after it, a wrap back to the first
 * page, and no movement once turning is stopped.
 */
package mobile.xinhuamm.uibase.control;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixsafen.dznews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.Holder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UiControlsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void pass(long ms) {
        // Moves the main looper's clock forward by ms and runs everything that falls due in that
        // span, so the banner's timer fires at exact points.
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
        // The test treats the banner's first child as its ViewPager.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pass(4900);
        assertEquals(0, pager.getCurrentItem());
        pass(200);
        // At 5100 ms, exactly one turn has happened, at 5000 ms.
        assertEquals(1, pager.getCurrentItem());
        pass(10000);
        // At 15100 ms, the turns at 10000 and 15000 go to page 2 and then wrap from the last page
        // back to page 0.
        assertEquals(0, pager.getCurrentItem());
        banner.stopTurning();
        pass(10000);
        // Ten more seconds after stopTurning leave the page where it was.
        assertEquals(0, pager.getCurrentItem());
    }
}
