/*
 * Turns raw touch events on a view into five callbacks: a single tap with its coordinates, and
 * swipes in four directions. A GestureDetector feeds an inner handler, which classifies flings and
 * calls the no-op methods on the outer listener. Subclasses override only the callbacks they need.
 */
package com.taldafen;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// обработчик тачей
public class GestureTouchListener implements View.OnTouchListener {
	private final GestureDetector gestureDetector;
	
	// вызывается при одиночном тапе
	public void onTap(float x, float y) 
	{
	}
	
	// соответствует проведению вправо
	public void onSwipeRight() {
	};
	
	// соответствует проведению влево	
	public void onSwipeLeft() {
	};
	
	// соответствует проведению вверх
	public void onSwipeUp() 
	{
	};
	
	// соответствует проведению вниз
	public void onSwipeDown() 
	{
	}
	
	public GestureTouchListener(Context context) {
		gestureDetector = new GestureDetector(context, new GestureHandler());
	}
	
	private final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
		private static final int SWIPE_MIN_DISTANCE = 100;

        /**
         * Returning true on down makes onTouch report the down event as consumed. Without that,
         * the view would not deliver the later moves and the up event that flings and taps need.
         */
        @Override
        public boolean onDown(MotionEvent e) 
        {
            return true;
        }        

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
        {
        	try {
        		float diffY = e2.getY() - e1.getY();
        		float diffX = e2.getX() - e1.getX();
        		
        		// The larger axis decides the direction, and that axis needs more than 100 pixels
        		// of travel and more than 100 pixels per second. For example, dx -150, dy 40 at
        		// -300 px/s calls onSwipeLeft.
        		if (Math.abs(diffX) > Math.abs(diffY)) {
        			if (Math.abs(diffX) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > 100) 
        			{
        				if (diffX > 0) {
        					GestureTouchListener.this.onSwipeRight();
        				} else {
        					GestureTouchListener.this.onSwipeLeft();
        				}
        			}
        		} else {
        			if (Math.abs(diffY) > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > 100) {
        				if (diffY > 0) {
        					GestureTouchListener.this.onSwipeDown();
        				} else {
        					GestureTouchListener.this.onSwipeUp();
        				}
        			}
        		}
        	} catch (Exception e) {
        	}
        	return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) 
        {
        	// The coordinates are relative to the touched view, as MotionEvent getX and getY
        	// report them.
        	GestureTouchListener.this.onTap(e.getX(), e.getY());
            return false;
        }
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
