/*
 * Draws two pulleys as circles stacked vertically, joined by two straight belt lines, and reshapes
 * them with pinch gestures. A horizontal pinch resizes a pulley, and a vertical pinch changes the
 * center distance. scaleStep turns accumulated pinch factors into quantized steps, and the new
 * radii and distance are reported to a ViewChangedListener from the next onDraw. updateCircles
 * sets the geometry and the step sizes from outside; until it runs, the step sizes are 0 and
 * gestures change nothing.
 */
package com.taldafen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class BeltView extends View{
    private Paint paint;
    private int viewHeight, viewWidth;
    private float topY, bottomY;
    private float topRadius, bottomRadius;
    private ScaleGestureDetector scaleDetector;
    private float topScale = 1.0f;
    private float bottomScale = 1.0f;
    private float sideScale = 1.0f;
    private boolean changePending = false;
    private ViewChangedListener viewChangedListener;
    private float centerX;
    private int minPosition;
    private int halfWidth;
    private int strokeWidth;
    private int textSize;
	private float topLimit;
	private float sideLimit;

	/**
	 * Receives the top radius, the bottom radius and the center distance, all in view pixels.
	 */
	public interface ViewChangedListener{
    	public abstract void onViewChanged(float dr1, float dr2, float dh);
    }
    
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{

		public ScaleListener() {
			super();
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scale = detector.getScaleFactor();
			if (scale == 1.0) return true;
			float posY = detector.getFocusY();
			float currentStep = 0.0f;
			// Pinches wider than tall act on a pulley chosen by the focus point: above 2/5 of the
			// height the top one, below 3/5 the bottom one, and nothing in the band between.
			// Taller pinches change the distance, split evenly between both centers.
			boolean horizontal = detector.getCurrentSpanX() > detector.getCurrentSpanY();
			if (horizontal && (posY < viewHeight * 2 / 5)){
				topScale *= scale;
				currentStep = scaleStep(topScale, 0.05f, topLimit, 1);
				// Returning without resetting the accumulated factor lets slow pinches add up
				// until they pass one step.
				if (currentStep == 0.0f) return true;
				topRadius += currentStep;
				// minPosition is 0, so a shrinking radius stops at zero.
				if (topRadius < minPosition) topRadius = minPosition;
			} else if (horizontal && (posY > viewHeight * 3 / 5)){
				bottomScale *= scale;
				currentStep = scaleStep(bottomScale, 0.05f, topLimit, 1);
				if (currentStep == 0.0f) return true;
				bottomRadius += currentStep;
				if (bottomRadius < minPosition) bottomRadius = minPosition;
			} else if (!horizontal){
				sideScale *= scale;
				currentStep = scaleStep(sideScale, 0.012f, sideLimit, -1);
				if (currentStep == 0.0f) return true;
				topY -= currentStep / 2;
				bottomY += currentStep / 2;
			}
			changePending = true;
			invalidate();
			return true;
		}
	}
	
	/**
	 * Turns an accumulated pinch factor into a signed size change; factors below 1 are inverted
	 * and made negative. Past 1 + stepInPercent, all three accumulators reset and steps =
	 * floor((factor - 1) / stepInPercent) squared. In the direction comp, steps are capped by the
	 * free gap (distance minus both radii) divided by limit. Example: factor 1.12 with 0.05 gives
	 * 2 steps, squared to 4, returning 4 × limit.
	 */
	private float scaleStep(float scale, float stepInPercent, float limit, int comp){
		int sign = 1;
		int steps = 0;
		float min = 1.0f;
		if (scale < 1.0) {
			scale = 1.0f / scale;
			sign = -1;
		}
		if (scale > min + stepInPercent){
			topScale = 1.0f;
			bottomScale = 1.0f;
			sideScale = 1.0f;
			steps = (int) ((scale - min) / stepInPercent);
			steps = steps * steps;
			if (sign == comp){
				int maxsteps = (int) ((bottomY - topY - (topRadius + bottomRadius)) / limit);
				if (steps > maxsteps) steps = maxsteps;
			}
		}
		// Below the threshold steps stays 0, so the result is 0 and callers skip the change.
		return limit * steps * sign;
	}
    
    public BeltView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}
    
    private void initLayout() {
		viewWidth = Prefs.getScreenSize(getContext()).x;
		// Height is the screen height minus 140 dp. The starting centers at 1/4 and 3/4 height
		// with radii of 1/8 height leave a quarter-height gap between the circles.
		viewHeight = Prefs.getScreenSize(getContext()).y - Prefs.dpToPx(140);
		centerX = viewWidth / 2;
		topY = viewHeight / 4;
		bottomY = viewHeight * 3 / 4;
		topRadius = viewHeight / 8;
		bottomRadius = viewHeight / 8;
		minPosition = 0;
		halfWidth = viewWidth / 2;
		strokeWidth = viewHeight / 256;
		textSize = viewHeight / 32;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
	}

    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//рисуем контуры шкивов
		canvas.drawCircle(centerX, topY, topRadius, paint);
		canvas.drawCircle(centerX, bottomY, bottomRadius, paint);
		canvas.drawPoint(centerX, topY, paint);
		canvas.drawPoint(centerX, bottomY, paint);
		//вычисляем параметры натянутого ремня
		float k = (topRadius - bottomRadius) * 1.0f / (topY - bottomY);
		k = Math.abs(k);
		float tang = (float) Math.sqrt(1 - k * k);
		k = k * Math.signum(topRadius - bottomRadius);
		//левая сторона
		float beltLx1 = centerX - topRadius + (1 - tang) * topRadius;
		float beltLy1 = topY + k * topRadius;
		float beltLx2 = centerX - bottomRadius + (1 - tang) * bottomRadius;
		float beltLy2 = bottomY + k * bottomRadius;
		canvas.drawLine(beltLx1, beltLy1, beltLx2, beltLy2, paint);
		//правая сторона
		float beltRx1 = centerX - (1 - tang) * topRadius + topRadius;
		float beltRy1 = topY + k * topRadius;
		float beltRx2 = centerX - (1 - tang) * bottomRadius + bottomRadius;
		float beltRy2 = bottomY + k * bottomRadius;
		canvas.drawLine(beltRx1, beltRy1, beltRx2, beltRy2, paint);
		//подписи
		canvas.drawText("P1", centerX + topRadius * 0.8f, topY - topRadius * 0.8f, paint);
		canvas.drawText("P2", centerX + bottomRadius * 0.8f, bottomY + bottomRadius * 0.8f + viewHeight / 48, paint);
		// The listener is called after the new geometry has been drawn, once per pending change.
		if (changePending && (viewChangedListener != null)) {
			changePending = false;
			viewChangedListener.onViewChanged(topRadius, bottomRadius, bottomY - topY);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Always returns true so the view keeps receiving the rest of the gesture.
		return true;
	}

	public void setViewChangedListener(ViewChangedListener listener){
		viewChangedListener = listener;
	}
	
	/**
	 * Largest scale at which both pulleys fit. The larger radius must fit 90% of half the width,
	 * and 2r + dh must fit 90% of the height; the result is clamped to 0.001 to 100. With
	 * halfWidth 540, r 10, height 1600 and dh 50, the width limit is 48.6, the height limit is
	 * 1440 / 70 ≈ 20.57, and the result is 20.57.
	 */
	public double computeMaxScale(float rr1, float rr2, float dh){
		float r = Math.max(rr1, rr2);
		double scale = halfWidth * 0.9 / r; //по ширине
		scale = Math.min(scale, viewHeight * 0.9 / (2 * r + dh)); //по высоте
		return Math.max(Math.min(scale, 100.0), 0.001);
	}

	public boolean updateCircles(float rr1, float rr2, float dh, float alim, float hlim){
		// Rejects negative radii, or radii whose sum exceeds the distance, and leaves the state
		// unchanged. Otherwise it centers the pair vertically and stores alim and hlim as the step
		// sizes for radius and distance pinches.
		if ((rr1 < minPosition) || (rr2 < minPosition) || ((rr1 + rr2) > dh)) return false;
		topRadius = rr1;
		bottomRadius = rr2;
		topY = (viewHeight - dh) / 2;
		bottomY = (viewHeight + dh) / 2;
		topLimit = alim;
		sideLimit = hlim;
		invalidate();
		return true;
	}

}
