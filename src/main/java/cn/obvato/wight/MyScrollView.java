/*
 * A ScrollView that takes over a touch stream only when its own intercept logic asks for it and
 * the gesture detector also judges the motion more vertical than horizontal. Other touches stay
 * with the children. The one constructor builds the detector and removes the fading edge.
 */
package cn.obvato.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 原理：当mGestureDetector监听到手势是上下滚动时将onInterceptTouchEvent函数放行为true
 */
public class MyScrollView extends ScrollView{
    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because && stops early, the detector is consulted only when ScrollView itself wants to
        // intercept; its onScroll result then decides.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }
    // Return false if we're scrolling in the x direction
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Vertical wins only when it is strictly larger: distanceY 30 against distanceX 10
            // returns true, and equal distances return false.
            if(Math.abs(distanceY) > Math.abs(distanceX)) {
                return true;
            }
            return false;
        }
    }

}
