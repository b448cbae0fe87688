/*
 * Repeats a click while a view is held down. A press fires the click at once, again after the
 * initial delay, and then every repeat interval until release, cancel, or the view becoming
 * disabled. One Handler and one Runnable carry the schedule, and pressedView holds the view
 * between touch events.
 */
package com.taldafen;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

// обработчик зажатых кнопок
public class RepeatClickListener implements View.OnTouchListener
{
    private Handler handler = new Handler();

    private final int initialDelay;
    private final int repeatInterval;
    private final View.OnClickListener clickListener;

    private View pressedView;

    /**
     * Schedules its next run before clicking, so the rhythm holds. With 400 and 100 ms, clicks
     * come at 0, 400, 500, 600 ms and so on.
     */
    private Runnable repeatRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // если кнопка все еще активирована, повтрить обработчик и выполнить
            // нажатие
            if (pressedView.isEnabled()) {
                handler.postDelayed(this, repeatInterval);
                clickListener.onClick(pressedView);
            } else {
                // убрать все остальные нажатия и сбросить состояние
                handler.removeCallbacks(repeatRunnable);
                // A view disabled mid-hold stops repeating and loses its pressed look.
                pressedView.setPressed(false);
                pressedView = null;
            }
        }
    };

    public RepeatClickListener(final int initialInterval, final int normalInterval, View.OnClickListener clickListener) {
        if (clickListener == null) {
            throw new IllegalArgumentException("null listener");
        }

        // Zero intervals are accepted; only negative intervals and a null listener are rejected.
        if (initialInterval < 0 || normalInterval < 0) {
            throw new IllegalArgumentException("negative interval");
        }

        this.initialDelay = initialInterval;
        this.repeatInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) 
	{
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            {
                // убрать на всякий случай все остальные нажатия
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, initialDelay);
                pressedView = view;
                pressedView.setPressed(true);

                // The first click fires on touch down itself, not after the delay.
                clickListener.onClick(view);
                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: 
			{
                // Removing the callback stops any pending repeat. Returning true consumes the
                // event, so the view's own click handling does not also run.
                handler.removeCallbacks(repeatRunnable);
                pressedView.setPressed(false);
                pressedView = null;
                return true;
            }
        }

        return false;
    }
}
