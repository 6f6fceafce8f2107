/*
 * Draws a vertical timeline down the left margin of a RecyclerView, with an icon beside each item.
 * getItemOffsets reserves a left gutter of itemView_leftinterval pixels (100 by default) and a top
 * gap. onDraw then draws, centred in that gutter, a line from each item's top to its middle and on
 * to its bottom, plus an icon. The paint and both icons exist only once setLineColor, setTopIcon
 * and setItemIcon have been called, so all three must be set before the first draw.
 */
package mobile.xinhuamm.uibase.control.refresh_recyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerTimeDecoration extends RecyclerView.ItemDecoration {

    //头像距离时间线的距离
    private int itemView_leftinterval;
    //头像距离顶部时间文字的距离0
    private int itemView_topinterval = 0;

    //时间轴的画笔
    private Paint mPaint;

    //顶部时间的图标
    private Bitmap mIconTop;

    //除了顶部时间以外的其余时间图标
    private Bitmap mIconItem;

    private Context mContext;

    public DividerTimeDecoration(Context context) {
        mContext = context;
        this.itemView_leftinterval = 100;
        this.itemView_topinterval = 0;
    }

    public DividerTimeDecoration setLeftWidth(int width) {
        this.itemView_leftinterval = width;
        return this;
    }

    public DividerTimeDecoration setLineColor(int lineColor) {
        // Each call creates a new Paint, so only the colour passed last is kept.
        mPaint = new Paint();
        mPaint.setColor(lineColor);
        return this;
    }

    public DividerTimeDecoration setTopIcon(int iconId) {
        // Decodes the bitmap at once from the context's resources; onDraw draws it at its own
        // pixel size without scaling.
        mIconTop = BitmapFactory.decodeResource(mContext.getResources(), iconId);
        return this;
    }

    public DividerTimeDecoration setItemIcon(int iconId) {
        mIconItem = BitmapFactory.decodeResource(mContext.getResources(), iconId);
        return this;
    }

    /**
     * 设置条目偏移：左侧留出时间线的空间，顶部留出间距
     * 注意，此方法在onDraw方法之前执行
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(itemView_leftinterval, itemView_topinterval, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int left = itemView_leftinterval;

        int count = parent.getChildCount();

        for (int i = 0; i < count; i++) {
            View itemView = parent.getChildAt(i);
            // left / 2 is integer division, so an odd width such as 101 puts the line at x = 50.
            float x_center = left / 2;
            // This is the middle of the item plus its top gap. With top 200, height 100 and gap 0
            // it gives 200 + 50 = 250, where the upper segment ends and the lower segment starts.
            float y_centerTop = itemView.getTop() - itemView_topinterval + (itemView_topinterval + itemView.getHeight()) / 2;
            float y_onTop = itemView.getTop() - itemView_topinterval;
            float y_top = y_centerTop;
            float y_onBottom = itemView.getBottom();
            float y_bottom = y_centerTop;
            // Using the adapter position, not the child index, keeps the top icon on the first
            // data item rather than on whichever child is first on screen.
            int viewPosition = parent.getChildAdapterPosition(itemView);
            switch (viewPosition) {
                // For the first item, the upper segment and the top icon both start 20 pixels
                // below its top edge.
                case 0:
                    //顶部分隔线
                    canvas.drawLine(x_center, y_onTop + 20, x_center, y_top, mPaint);
                    //底部分隔线
                    canvas.drawLine(x_center, y_bottom, x_center, y_onBottom, mPaint);
                    //画头像
                    canvas.drawBitmap(mIconTop, x_center - mIconTop.getWidth() / 2, y_onTop + 20, mPaint);
                    break;
                default:
                    //顶部分隔线
                    canvas.drawLine(x_center, y_onTop, x_center, y_top, mPaint);
                    //底部分隔线
                    canvas.drawLine(x_center, y_bottom, x_center, y_onBottom, mPaint);
                    //画头像
                    canvas.drawBitmap(mIconItem, x_center - mIconItem.getWidth() / 2, y_onTop, mPaint);

                    break;
            }
        }
    }
}
