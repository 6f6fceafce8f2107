/*
 * A layout-inflated floating icon that the user can drag around inside its parent, with a close
 * button that hides it and records its id. Touch events arrive in onTouchEvent, which uses the
 * change in raw screen coordinates between events to move the view, keeping it within the screen
 * width and the parent's height. setDrawId decides whether the close button is shown. The id it
 * stores is the key and value written to the "template_adv_log" preferences when the user closes
 * the view.
 */
package com.ixsafen.dznews.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.R;

import mobile.xinhuamm.common.util.SharedPreferencesUtils;
import mobile.xinhuamm.common.util.UiUtils;

/**
 * 说明: 图标可拖动的view
 */
public class DragView extends LinearLayout {


    private float screenWidth;
    private View view;
    private int height;

    private int lastX;
    private int lastY;
    private float screenWidthHalf;

    /**
     * Read once in init and never refreshed, so the horizontal clamp keeps the size measured when
     * the view was built.
     */
    private float screenHeight;

    private SimpleDraweeView img;

    private boolean isDrag;

    /**
     * Empty when no id was given; the close handler only writes to preferences when this is
     * non-empty.
     */
    private String drawId;
    private SharedPreferencesUtils sharedPre;
    private View closeView;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
      View view=  LayoutInflater.from(getContext()).inflate(R.layout.drag_view,null);
        addView(view);

        sharedPre = new SharedPreferencesUtils(getContext(),"template_adv_log");
        img = (SimpleDraweeView) view.findViewById(R.id.drag_img);
        closeView = view.findViewById(R.id.flCloseWrapper);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is hidden rather than removed, and the id is saved as both key and
                // value so it can be looked up later.
                DragView.this.setVisibility(GONE);
                if(!TextUtils.isEmpty(drawId))
                sharedPre.add(drawId,drawId);
            }
        });

        screenWidth = UiUtils.getWidth(getContext());
        screenWidthHalf = screenWidth / 2;
        screenHeight = UiUtils.getHeight(getContext());


    }


    public void setImageURI(String imgUrl){
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(imgUrl)
                .setAutoPlayAnimations(true)
                .build();
        img.setController(controller);
    }

    public void setDrawId(String id){
        // An empty or null id hides the close button, so the user cannot dismiss a view that has
        // nothing to record.
        if(TextUtils.isEmpty(id)){
            drawId="";
            closeView.setVisibility(GONE);

        }else{
            drawId= id;
            closeView.setVisibility(VISIBLE);
        }

    }




    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The parent height is read on every event, so the bottom clamp follows the parent's
        // current size.
        view = (View) getParent();
        //拿到父控件的高
        height = view.getHeight();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                // Stops the parent, for example a scrolling container, from taking over the
                // gesture while the icon is being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;


            case MotionEvent.ACTION_MOVE:
                //表明在移动
                isDrag = true;

                float imgHeight = getContext().getResources().getDimensionPixelSize(R.dimen.SimpleDraweeView_heigth);
                //获取手指在X轴移动了多少
                int dx = ((int) event.getRawX()) - lastX;
                int dy = ((int) event.getRawY()) - lastY;

                //通过勾股定理计算手指滑动的距离
                int distance = (int) Math.sqrt(dx * dx + dy * dy);

                //判断手指距离是否是变化的如果相等默认为没有移动
                if (distance == 0) {
                    isDrag = false;
                    break;
                }

                float x = getX() + dx;
                float y = getY() + dy;
                //检测是否到达边缘 左上右下
                x = x < 0 ? 0 : (x > screenWidth - getWidth() ? screenWidth - getWidth() : x);
                y = y < 0 ? 0 :y;
                // The bottom limit uses the dimension resource for the image height, not this
                // view's measured height.
                y = y > height - imgHeight ? height - imgHeight : y;
                setX(x);
                setY(y);

                // Storing the new position makes the next move's delta relative to this event, not
                // to the first touch.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:

                if (isDrag) {
                    setPressed(false);
                }
                break;
        }

        // After a real move the event is consumed; otherwise it goes to the normal handling, so a
        // plain tap still works as a click.
        return isDrag || super.onTouchEvent(event);
    }







}
