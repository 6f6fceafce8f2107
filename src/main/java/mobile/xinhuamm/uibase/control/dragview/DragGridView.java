/*
 * GridView whose items can be reordered by long-press and drag, working through an adapter that
 * implements IDragGridAdapter. A long press uses the point of the last ACTION_DOWN, snapshots the
 * item into a bitmap, asks the adapter to hide the original and stops the parent from intercepting
 * touches. While dragging, onTouchEvent swaps the dragged item with the unpinned item under the
 * finger, and dispatchDraw paints the bitmap at the finger. UP or CANCEL ends the drag, shows the
 * hidden view again and notifies IOnDragFinished.
 */
package mobile.xinhuamm.uibase.control.dragview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 长按条目后拖动排序的 GridView；适配器须实现 IDragGridAdapter。
 */
public class DragGridView extends GridView {
    private boolean mHaveScrollbar = true;
    private IOnDragFinished mOnDragFinished;
    /**
     * INVALID_POSITION means no drag is in progress. Otherwise this holds the dragged item's
     * current adapter position, updated on every swap.
     */
    private int mDragPosition = INVALID_POSITION;
    private Bitmap mDragBitmap;
    /**
     * All points are in this grid's coordinates. The offset keeps the grab point under the finger:
     * grabbing 30px right of an item's left edge draws the bitmap with its left edge 30px left of
     * the finger.
     */
    private int mDownX, mDownY, mMoveX, mMoveY, mOffsetX, mOffsetY;

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter hears about every long press, even on pinned items that are not
                // dragged. Returning true stops a normal item click from following the long press.
                IDragGridAdapter adapter = (IDragGridAdapter) getAdapter();
                adapter.notifyLongClick();
                if (!adapter.isPin(position)) {
                    startDrag(view, position);
                }
                return true;
            }
        });
    }

    /**
     * @param haveScrollbar false 时高度展开到全部条目（放在 ScrollView 里用）
     */
    public void setHaveScrollbar(boolean haveScrollbar) {
        mHaveScrollbar = haveScrollbar;
    }

    public void setOnDragFinishedHandler(IOnDragFinished onDragFinished) {
        mOnDragFinished = onDragFinished;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mHaveScrollbar) {
            // AT_MOST with Integer.MAX_VALUE >> 2 lets the grid take the full height of all rows.
            // The shift keeps the value within the 30 bits a MeasureSpec has for its size.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void startDrag(View view, int position) {
        mDragPosition = position;
        // Starting the move point at the down point draws the snapshot exactly over the original
        // item until the first move event.
        mMoveX = mDownX;
        mMoveY = mDownY;
        mOffsetX = mDownX - view.getLeft();
        mOffsetY = mDownY - view.getTop();
        // A view with no size yet gets no snapshot; the drag still runs, but nothing is drawn
        // under the finger.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            mDragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(mDragBitmap));
        }
        ((IDragGridAdapter) getAdapter()).hideView(position);
        // Keeps a scrolling parent such as a ScrollView from taking over the gesture while an item
        // is dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The down point is recorded here because the long-press callback needs it and never
        // receives the event itself.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = (int) ev.getX();
            mDownY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        IDragGridAdapter adapter = (IDragGridAdapter) getAdapter();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mMoveX = (int) ev.getX();
                mMoveY = (int) ev.getY();
                int target = pointToPosition(mMoveX, mMoveY);
                // Pinned targets and the gaps between cells are skipped, so pinned items keep
                // their places. After a swap, the drag follows the item to its new position.
                if (target != INVALID_POSITION && target != mDragPosition && !adapter.isPin(target)) {
                    adapter.swapView(mDragPosition, target);
                    mDragPosition = target;
                }
                // Redraws so dispatchDraw moves the snapshot even when no swap happened.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragPosition = INVALID_POSITION;
                mDragBitmap = null;
                adapter.showHideView();
                // The end of the gesture is still passed to the base class so it sees the gesture
                // finish.
                super.onTouchEvent(ev);
                if (mOnDragFinished != null) {
                    mOnDragFinished.onDragFinished();
                }
                break;
        }
        // The whole gesture is consumed while dragging, so the grid's own handling gets no MOVE
        // events and does not scroll.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            canvas.drawBitmap(mDragBitmap, mMoveX - mOffsetX, mMoveY - mOffsetY, null);
        }
    }

    public interface IOnDragFinished {
        void onDragFinished();
    }
}
