/*
 * Drives MainActivity and AboutActivity through Robolectric as a user would: a first start with no
 * saved choice, a switch through the action bar's spinner, and the About screen's links. A
 * calculator chosen in a test is expected to come back when a new MainActivity is built later in
 * the same test, so each test builds a fresh activity after the choice to check it. Robolectric's
 * shadows record started intents, and the tests read those back instead of launching the screens.
 */
package com.taldafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

import ru.slavaapps.taldafen.R;

// Jobs 1, 2 and 13: the start screen, switching calculators and About
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	@Test
	public void firstStartListsCalculatorsAndTheChoiceOpensOnTheNextStart() {
		// Built with setup and no saved calculator, unlike Screens.startAt, so the calculator list
		// shows.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		String[] names = activity.getResources().getStringArray(R.array.app_name_array);
		ListView list = (ListView) activity.findViewById(R.id.calclist);
		// There are four rows, one for each name in app_name_array, in the array's order.
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], list.getAdapter().getItem(i).toString());
		}

		shadowOf(activity).clickMenuItem(R.id.about);
		assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		shadowOf(list).performItemClick(1);
		// The looper is idled so that work queued by the tap runs before the table is looked for
		// in the same activity.
		ShadowLooper.idleMainLooper();
		assertNotNull(controller.get().findViewById(R.id.fdrtable));
		assertEquals(1, controller.get().getCalc().getCalcId());

		// A second build reads the stored choice and opens calculator 1 straight away.
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(next.findViewById(R.id.fdrtable));
	}

	/**
	 * Depth-first search of the view tree that returns the first Spinner it meets, or null when
	 * there is none.
	 */
	private static Spinner findSpinner(View view) {
		if (view instanceof Spinner) return (Spinner) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Spinner found = findSpinner(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void actionBarListShowsTheCalculatorAndSwitchesToAnother() {
		MainActivity activity = Screens.startAt(1).get();
		String[] names = activity.getResources().getStringArray(R.array.app_name_array);
		// The menu is filled once, before the switch, and checked again after it, so the test
		// expects the activity to change the items of this same menu.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.brands));
		Spinner spinner = findSpinner(activity.getWindow().getDecorView());
		assertEquals(1, spinner.getSelectedItemPosition());
		assertEquals(names[1], ((TextView) spinner.getSelectedView()).getText().toString());

		// Position 2 of the spinner is the calculator whose screen holds beltView.
		spinner.setSelection(2);
		ShadowLooper.idleMainLooper();
		assertNotNull(activity.findViewById(R.id.beltView));
		assertEquals(names[2], ((TextView) spinner.getSelectedView()).getText().toString());
		assertNotNull(menu.findItem(R.id.adjustscale));
		assertNull(menu.findItem(R.id.brands));
		assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.beltView));
	}

	@Test
	public void aboutListsTheCallingCalculatorFirstAndOpensItsLinks() {
		MainActivity main = Screens.startAt(1).get();
		shadowOf(main).clickMenuItem(R.id.about);
		Intent intent = shadowOf(main).getNextStartedActivity();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		String[] names = about.getResources().getStringArray(R.array.app_name_array);
		String[] texts = about.getResources().getStringArray(R.array.abouttext_array);
		assertEquals("ver. 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
		LinearLayout layout = (LinearLayout) about.findViewById(R.id.abouttextlayout);
		// There are eight views, and the checks below fit name and text pairs for the four
		// calculators, with the calling one (1) first and then 0.
		assertEquals(8, layout.getChildCount());
		assertEquals(names[1], ((TextView) layout.getChildAt(0)).getText().toString());
		assertEquals(texts[1], ((TextView) layout.getChildAt(1)).getText().toString());
		assertEquals(names[0], ((TextView) layout.getChildAt(2)).getText().toString());
		assertEquals(texts[3], ((TextView) layout.getChildAt(7)).getText().toString());

		shadowOf(about).clickMenuItem(R.id.rateapp);
		intent = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("market://details?id=ru.slavaapps.taldafen"), intent.getData());

		// The third child of the text layout's parent is the thanks view, and its tag holds the
		// link that the tap is expected to open.
		View thanks = ((ViewGroup) layout.getParent()).getChildAt(2);
		Screens.tap(thanks, 1, 1);
		intent = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(thanks.getTag().toString()), intent.getData());
		// Home in the action bar is expected to finish About.
		shadowOf(about).clickMenuItem(android.R.id.home);
		assertTrue(about.isFinishing());
	}
}
