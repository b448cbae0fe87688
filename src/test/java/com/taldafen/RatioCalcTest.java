/*
 * Drives the ratio calculator opened by startAt(0). The tests cover the transfer tabs and figures
 * of the stock mod shown on first start, picker and swipe input, and the held tire buttons. They
 * also cover the chassis catalogue and search, own setups with save, export and import, a database
 * upgrade, and whether the internal ratio agrees with the FDR calculator. Catalogue choices are
 * made by list position and mod id, so the expected figures depend on the catalogue's contents.
 * Intents that list screens send are delivered with controller.newIntent.
 */
package com.taldafen;

import static com.taldafen.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ru.slavaapps.taldafen.R;

// Jobs 3, 4, 5 and 6: the ratio calculator, the chassis catalogue, search and own setups
@RunWith(RobolectricTestRunner.class)
public class RatioCalcTest {

	private static String tab(MainActivity activity, int index) {
		// Each child of the tabs row holds a view with id gears; this reads that view's text for
		// the tab at the given index.
		LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.transfertabs);
		return Screens.text(tabs.getChildAt(index), R.id.gears);
	}

	// the user types a tooth count into the picker
	private static void pick(MainActivity activity, int pickerId, int value) {
		NumberPicker picker = (NumberPicker) activity.findViewById(pickerId);
		EditText input = null;
		// The picker's EditText child is the last one found among its children.
		for (int i = 0; i < picker.getChildCount(); i++) {
			if (picker.getChildAt(i) instanceof EditText) input = (EditText) picker.getChildAt(i);
		}
		// The picker is given focus, and focus is cleared after the text is set, because a
		// NumberPicker takes typed text as its value when its input field loses focus.
		input.requestFocus();
		input.setText(String.valueOf(value));
		input.clearFocus();
	}

	@Test
	public void firstStartShowsMod14AndAPickerChangeUpdatesTabAndFigures() {
		MainActivity activity = startAt(0).get();
		assertEquals(3, ((LinearLayout) activity.findViewById(R.id.transfertabs)).getChildCount());
		assertEquals("40/17", tab(activity, 0));
		assertEquals("70/30", tab(activity, 1));
		// The FDR is the product of the two stages: 70/30 * 40/17 = 5.490, shown as 5.49.
		assertEquals(activity.getString(R.string.fdrmask, "5.49"), text(activity, R.id.fdrvalue));
		assertEquals(activity.getString(R.string.csmask, "1"), text(activity, R.id.csvalue));
		assertEquals(activity.getString(R.string.internalmask, "2.35"), text(activity, R.id.internalvalue));
		// The rollout is the tire size times pi over the FDR: 62.0 * pi / 5.490 = 35.48.
		assertEquals(activity.getString(R.string.rolloutmask, "35.48"), text(activity, R.id.rolloutvalue));

		pick(activity, R.id.gearpicker2, 20);
		assertEquals("40/20", tab(activity, 0));
		assertEquals(activity.getString(R.string.csmask, "0.85"), text(activity, R.id.csvalue));
	}

	@Test
	public void swipingOnAPickerChangesTheStageAndTheTireButtonsRepeatWhileHeld() {
		MainActivity activity = startAt(0).get();
		NumberPicker picker = (NumberPicker) activity.findViewById(R.id.gearpicker1);
		// A swipe left on the first picker moves to the next stage, so the pickers then show that
		// stage's 70 and 30.
		swipe(picker, 200, 50, -150, 0);
		assertEquals(70, picker.getValue());
		assertEquals(30, ((NumberPicker) activity.findViewById(R.id.gearpicker2)).getValue());
		swipe(picker, 50, 50, 150, 0);
		swipe(picker, 50, 50, 150, 0);
		assertEquals(17, picker.getValue());

		View plus = activity.findViewById(R.id.tirediameterright);
		long t = SystemClock.uptimeMillis();
		// Pressing plus adds 0.1 at once, taking the tire from 62.0 to 62.1.
		plus.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(activity.getString(R.string.tire, "62.1"), text(activity, R.id.tirediameterview));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		plus.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 1, 1, 0));
		// Holding for 500 ms repeats the step up to 62.4. Idling again after release shows that no
		// further steps follow once the button is up.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(activity.getString(R.string.tire, "62.4"), text(activity, R.id.tirediameterview));
		tap(activity.findViewById(R.id.tirediameterleft), 1, 1);
		assertEquals(activity.getString(R.string.tire, "62.3"), text(activity, R.id.tirediameterview));
		// After the minus tap the tire is 62.3, so the rollout is 62.3 * pi / (70/30 * 40/17),
		// about 35.65.
		assertEquals(activity.getString(R.string.rolloutmask, Prefs.formatValue(623 * Math.PI / 10 / (70 / 30.0 * 40 / 17))), text(activity, R.id.rolloutvalue));
		// the changed setup's second line is greyed
		Spanned title = (Spanned) ((TextView) activity.findViewById(R.id.chassisname)).getText();
		// Exactly one colour span marks the greyed line.
		assertEquals(1, title.getSpans(0, title.length(), ForegroundColorSpan.class).length);
	}

	@Test
	public void aModChosenFromTheCatalogueLoadsAndAOneModChassisSkipsTheModsList() {
		ActivityController<MainActivity> controller = startAt(0);
		MainActivity activity = controller.get();
		activity.findViewById(R.id.chassisname).performClick();
		ListBrandsActivity brands = opened(activity, ListBrandsActivity.class).get();
		String brand = choose(brands, 1);
		ListNamesActivity names = opened(brands, ListNamesActivity.class).get();
		assertEquals(brand, names.getTitle());
		String chassis = choose(names, 42);
		// No mods screen opens here: the names screen itself sends the choice to the calculator.
		controller.newIntent(sentToMain(names));
		assertEquals(2, ((LinearLayout) activity.findViewById(R.id.transfertabs)).getChildCount());
		assertEquals("84/20", tab(activity, 0));
		assertEquals("20/52", tab(activity, 1));
		assertEquals(activity.getString(R.string.fdrmask, "10.92"), text(activity, R.id.fdrvalue));
		assertEquals(activity.getString(R.string.csmask, "-"), text(activity, R.id.csvalue));
		// The first line of the title is the brand and chassis name, separated by a space.
		assertTrue(text(activity, R.id.chassisname).startsWith(brand + " " + chassis + "\n"));
		// the choice is the one that the next start opens
		assertEquals("84/20", tab(startAt(0).get(), 0));
	}

	@Test
	public void searchListsMatchingStockModsOrNothing() {
		ActivityController<MainActivity> controller = startAt(0);
		MainActivity activity = controller.get();
		// The query is the brand, which is the first word of the current chassis title.
		String brand = text(activity, R.id.chassisname).split(" ")[0];
		ListSearchActivity found = search(brand);
		assertTrue(found.getListAdapter().getCount() > 1);
		for (int i = 0; i < found.getListAdapter().getCount(); i++) {
			// Every match begins with the brand followed by a space.
			assertTrue(found.getListAdapter().getItem(i).toString().startsWith(brand + " "));
		}
		String row = choose(found, 117);
		controller.newIntent(sentToMain(found));
		// The chosen row reads the same as the two-line title joined by a space.
		assertEquals(row, text(activity, R.id.chassisname).replace('\n', ' '));

		ListSearchActivity none = search("no such chassis");
		assertEquals(0, none.getListAdapter().getCount());
		// A search with no matches shows the "nothing" text as the list's empty view.
		assertEquals(none.getString(R.string.nothing), ((TextView) none.getListView().getEmptyView()).getText().toString());
	}

	// what the search field sends for the query
	private static ListSearchActivity search(String query) {
		// The intent carries SearchManager.QUERY, as the search field sends it; setup runs the
		// activity through create, start and resume.
		Intent intent = new Intent(Intent.ACTION_SEARCH);
		intent.setClass(RuntimeEnvironment.getApplication(), ListSearchActivity.class);
		intent.putExtra(SearchManager.QUERY, query);
		return Robolectric.buildActivity(ListSearchActivity.class, intent).setup().get();
	}

	@Test
	public void saveAsRefusesEmptyAndTakenNamesThenSaveOverwritesTheOwnSetup() {
		MainActivity activity = startAt(0).get();
		pick(activity, R.id.gearpicker1, 42);
		saveAsRefused(activity, "", R.string.nameempty);
		// The second line of the title is the stock mod's name, which a save-as must not reuse.
		String stockName = text(activity, R.id.chassisname).split("\n")[1];
		saveAsRefused(activity, stockName, R.string.nameexists);
		// Save stays hidden while a stock mod is loaded, even after a picker change.
		assertFalse(menuShows(activity, R.id.savesetup));

		saveAs(activity, "Race");
		assertEquals(activity.getString(R.string.setupsaved), toast());
		// The title's last line switches to the own-setup form of the name.
		assertTrue(text(activity, R.id.chassisname).endsWith("\n" + activity.getString(R.string.mysetupm, "Race")));
		assertFalse(menuShows(activity, R.id.savesetup));
		pick(activity, R.id.gearpicker2, 19);
		assertTrue(menuShows(activity, R.id.savesetup));
		shadowOf(activity).clickMenuItem(R.id.savesetup);
		assertFalse(menuShows(activity, R.id.savesetup));

		MainActivity next = startAt(0).get();
		// The second stage change was saved over "Race", so a new start shows 42/19.
		assertEquals("42/19", tab(next, 0));
		assertTrue(text(next, R.id.chassisname).endsWith(activity.getString(R.string.mysetupm, "Race")));
	}

	@Test
	public void mySetupsOpenDeleteExportAndImport() {
		ActivityController<MainActivity> controller = startAt(0);
		MainActivity activity = controller.get();
		String chassis = text(activity, R.id.chassisname).split("\n")[0];
		pick(activity, R.id.gearpicker1, 42);
		saveAs(activity, "Race");
		// A mod id intent switches back to a stock mod, and the tabs confirm it.
		controller.newIntent(new Intent().putExtra("EXTRA_MODID", 14));
		assertEquals("40/17", tab(activity, 0));

		shadowOf(activity).clickMenuItem(R.id.mysetups);
		ListMySetupsRatioActivity list = opened(activity, ListMySetupsRatioActivity.class).get();
		assertEquals(1, list.getListAdapter().getCount());
		// A list row is the chassis name followed by the setup name.
		assertEquals(chassis + " Race", list.getListAdapter().getItem(0));
		shadowOf(list.getListView()).performItemClick(0);
		controller.newIntent(sentToMain(list));
		assertEquals("42/17", tab(activity, 0));

		shadowOf(list).clickMenuItem(R.id.exportmysetups);
		delete(list, 0);
		assertEquals(0, list.getListAdapter().getCount());
		shadowOf(list).clickMenuItem(R.id.importmysetups);
		assertEquals(list.getString(R.string.mysetupsimported, 1), toast());
		assertEquals(chassis + " Race", list.getListAdapter().getItem(0));
		// A second import of the same export reports 0, so no setup is added twice.
		shadowOf(list).clickMenuItem(R.id.importmysetups);
		assertEquals(list.getString(R.string.mysetupsimported, 0), toast());
	}

	@Test
	public void ownModsSurviveADatabaseUpgrade() {
		MainActivity activity = startAt(0).get();
		pick(activity, R.id.gearpicker1, 42);
		saveAs(activity, "Race");
		SetupDatabase database = Prefs.getDatabase(activity);
		// The upgrade hook is called directly on the open database. Closing it afterwards makes
		// the next start open it afresh, and the own setup must still load there.
		database.onUpgrade(database.getWritableDatabase(), 10, 11);
		database.close();
		MainActivity next = startAt(0).get();
		assertEquals("42/17", tab(next, 0));
		assertTrue(text(next, R.id.chassisname).endsWith(activity.getString(R.string.mysetupm, "Race")));
	}

	@Test
	public void everyChassisTypeGivesTheSameInternalRatioInBothCalculators() {
		// a stock mod of each chassis type, 1 to 7
		for (int mod : new int[] {1, 13, 15, 117, 118, 132, 227}) {
			ActivityController<MainActivity> ratio = startAt(0);
			// Both calculators load the same mod by intent.
			ratio.newIntent(new Intent().putExtra("EXTRA_MODID", mod));
			ActivityController<MainActivity> fdr = startAt(1);
			fdr.newIntent(new Intent().putExtra("EXTRA_MODID", mod));
			MainActivity activity = fdr.get();
			// The FDR field's text, put into the ratio screen's internal mask, must equal the
			// ratio screen's label. The message names the mod if they differ.
			assertEquals("mod " + mod, activity.getString(R.string.internalmask, text(activity, R.id.internalratio)), text(ratio.get(), R.id.internalvalue));
		}
	}
}
