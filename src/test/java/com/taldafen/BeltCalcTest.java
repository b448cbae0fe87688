/*
 * Drives the belt calculator opened by startAt(2) under Robolectric, with native graphics so views
 * really draw. The tests check the labels built from stored belt parameters and a two-finger pinch
 * on the belt view. They also check the parameters screen, which refuses wrong values with a toast
 * before it saves, after which the calculator shows the new values following a pause and resume.
 */
package com.taldafen;

import static com.taldafen.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import ru.slavaapps.taldafen.R;

// Jobs 10 and 11: the belt calculator and its parameters
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeltCalcTest {

	@Test
	public void firstStartDrawsAndLabelsTheDefaults() {
		// broken stored parameters fall back to the defaults as a whole
		Prefs.putString(RuntimeEnvironment.getApplication(), "BELTPARAMS", "20;x");
		MainActivity activity = startAt(2).get();
		// The expected labels are the defaults, pulleys of 32 and 16 teeth and a distance of 40.0,
		// not the 20 that the stored text begins with.
		assertEquals(activity.getString(R.string.pulleysize, "32", "16"), text(activity, R.id.pulleySize));
		assertEquals(activity.getString(R.string.beltlength, "40.0", "51.2", "153.6"), text(activity, R.id.beltLength));
	}

	/**
	 * Builds one event with two finger pointers on the row y, centred on x 160 and span apart.
	 */
	private static MotionEvent twoFingers(long downTime, long time, int action, float y, float span) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// For example, span 200 puts the fingers at x 60 and x 260.
			coords[i].x = 160 + (i == 0 ? -span : span) / 2;
			coords[i].y = y;
		}
		// This is the pointer-array form of obtain: pointer count 2, meta and button state 0,
		// precision 1 on both axes, and device, edge flags, source and flags all 0.
		return MotionEvent.obtain(downTime, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void pinchingTheTopPulleyChangesItsTeethAndAdjustScaleFitsIt() {
		MainActivity activity = startAt(2).get();
		View belt = activity.findViewById(R.id.beltView);
		long t = SystemClock.uptimeMillis();
		// The first finger goes down at (60, 20), the same spot twoFingers gives the left finger
		// for span 200, so only the second finger appears when the pointer goes down.
		belt.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 20, 0));
		// Pointer index 1 is shifted into the action bits to mark the second finger as the one
		// going down.
		belt.dispatchTouchEvent(twoFingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 200));
		// Widening the span from 200 to 240 to 300 near the top edge (y 20) is a pinch-out, which
		// the checks below expect to enlarge the top pulley.
		belt.dispatchTouchEvent(twoFingers(t, t + 20, MotionEvent.ACTION_MOVE, 20, 240));
		belt.dispatchTouchEvent(twoFingers(t, t + 30, MotionEvent.ACTION_MOVE, 20, 300));
		draw(belt);
		// A fresh BeltParams reads what the gesture stored, so the check is on the saved value,
		// not on the view.
		int teeth = new BeltParams(activity).getTeeth1();
		assertTrue(teeth > 32);
		assertEquals(activity.getString(R.string.pulleysize, String.valueOf(teeth), "16"), text(activity, R.id.pulleySize));
		double scale = new BeltParams(activity).getScale();
		// The adjustscale item is expected to lower the scale so the now larger pulley fits.
		shadowOf(activity).clickMenuItem(R.id.adjustscale);
		assertTrue(new BeltParams(activity).getScale() < scale);
	}

	@Test
	public void wrongParametersAreRefusedAndRightOnesRedraw() {
		ActivityController<MainActivity> controller = startAt(2);
		MainActivity activity = controller.get();
		activity.findViewById(R.id.beltPanel).performClick();
		BeltParamsActivity screen = opened(activity, BeltParamsActivity.class).get();
		assertEquals("40.0", text(screen, R.id.distance));
		// emptying the distance empties the length too: neither is given
		type(screen, R.id.distance, "");
		assertEquals("", text(screen, R.id.length));
		shadowOf(screen).clickMenuItem(R.id.save);
		// Every refused save shows one toast for one problem. The figure inside the message is
		// whatever the screen derives, pinned here as 40.2.
		assertEquals(screen.getString(R.string.paramlengthnotcorrect, "40.2"), toast());
		type(screen, R.id.distance, "10");
		assertEquals("", text(screen, R.id.length));
		shadowOf(screen).clickMenuItem(R.id.save);
		assertEquals(screen.getString(R.string.paramdistancenotcorrect, "23.0"), toast());
		// A refusal leaves the screen open; only the final valid save below finishes it.
		assertFalse(screen.isFinishing());
		// Each wrong field is fixed before the next one is broken, so every toast answers exactly
		// one bad value.
		type(screen, R.id.tsize, "0");
		shadowOf(screen).clickMenuItem(R.id.save);
		assertEquals(screen.getString(R.string.paramtnotcorrect), toast());
		type(screen, R.id.tsize, "3");
		type(screen, R.id.distance, "50");
		type(screen, R.id.scale, "200");
		shadowOf(screen).clickMenuItem(R.id.save);
		assertEquals(screen.getString(R.string.paramscalenotcorrect), toast());
		type(screen, R.id.scale, "1");
		type(screen, R.id.pulley2, "-1");
		shadowOf(screen).clickMenuItem(R.id.save);
		assertEquals(screen.getString(R.string.paramnotcorrect), toast());
		type(screen, R.id.pulley2, "20");
		shadowOf(screen).clickMenuItem(R.id.save);
		assertTrue(screen.isFinishing());

		// Pausing and resuming the calculator makes it show the parameters saved by the other
		// screen.
		controller.pause().resume();
		assertEquals(activity.getString(R.string.pulleysize, "32", "20"), text(activity, R.id.pulleySize));
		assertEquals(activity.getString(R.string.beltlength, "50.0", "59.6", "178.8"), text(activity, R.id.beltLength));
	}

	@Test
	public void aLengthGivenInsteadOfADistanceIsSolvedToADistance() {
		ActivityController<MainActivity> controller = startAt(2);
		MainActivity activity = controller.get();
		shadowOf(activity).clickMenuItem(R.id.beltparams);
		BeltParamsActivity screen = opened(activity, BeltParamsActivity.class).get();
		type(screen, R.id.length, "30");
		// Typing a length empties the distance, so only one of the two is given.
		assertEquals("", text(screen, R.id.distance));
		shadowOf(screen).clickMenuItem(R.id.save);
		assertEquals(screen.getString(R.string.paramlengthnotcorrect, "40.2"), toast());
		type(screen, R.id.length, "60");
		shadowOf(screen).clickMenuItem(R.id.save);
		assertTrue(screen.isFinishing());

		controller.pause().resume();
		// With a length of 60 the distance shown is 53.5, the value solved from that length.
		assertEquals(activity.getString(R.string.beltlength, "53.5", "60.0", "180.0"), text(activity, R.id.beltLength));
	}
}
