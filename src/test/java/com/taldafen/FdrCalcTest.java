/*
 * Drives the FDR calculator opened by startAt(1). The tests cover typed gears and the result, taps
 * and swipes on the gear table, filling the fields from the stock catalogue, saving and reloading
 * own setups, and export and import. Views are read by id through the Screens helpers. The intents
 * that list screens send back are delivered to the calculator with controller.newIntent.
 */
package com.taldafen;

import static com.taldafen.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import ru.slavaapps.taldafen.R;

// Jobs 7, 8 and 9 and the FDR half of 4: the FDR calculator, its table, stock mods and FDR setups
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FdrCalcTest {

	/**
	 * Wraps a value in the result string resource, so expectations follow that resource rather
	 * than fixed text.
	 */
	private static String fdr(MainActivity activity, String value) {
		return activity.getString(R.string.fdrvalue, value);
	}

	@Test
	public void typingGivesTheRatioABadFieldClearsItAndTheInputReturns() {
		MainActivity activity = startAt(1).get();
		assertEquals(fdr(activity, "5.51"), text(activity, R.id.fdrvalue));
		type(activity, R.id.spurgear, "80");
		type(activity, R.id.piniongear, "20");
		type(activity, R.id.internalratio, "2.5");
		// The result is spur / pinion * internal ratio: 80 / 20 * 2.5 = 10, which formatValue
		// prints without decimals.
		assertEquals(fdr(activity, "10"), text(activity, R.id.fdrvalue));
		// A zero pinion and a non-number both clear the result instead of showing a value.
		type(activity, R.id.piniongear, "0");
		assertEquals("", text(activity, R.id.fdrvalue));
		type(activity, R.id.piniongear, "x");
		assertEquals("", text(activity, R.id.fdrvalue));
		type(activity, R.id.piniongear, "25");

		// A new activity brings back the typed values, and 80 / 25 * 2.5 gives 8.
		MainActivity next = startAt(1).get();
		assertEquals("80", text(next, R.id.spurgear));
		assertEquals("25", text(next, R.id.piniongear));
		assertEquals(fdr(next, "8"), text(next, R.id.fdrvalue));
		shadowOf(next).clickMenuItem(R.id.clear);
		assertEquals("", text(next, R.id.spurgear));
		assertEquals("", text(next, R.id.internalratio));
		assertEquals("", text(next, R.id.fdrvalue));
	}

	@Test
	public void tableTapPicksACellAndSwipesStepTheGears() {
		MainActivity activity = startAt(1).get();
		View table = activity.findViewById(R.id.fdrtable);
		draw(table);
		// the bottom right cell: a larger spur and pinion, taken at once
		tap(table, table.getWidth() - 1, table.getHeight() - 1);
		int spur = Integer.parseInt(text(activity, R.id.spurgear));
		int pinion = Integer.parseInt(text(activity, R.id.piniongear));
		assertTrue(spur > 72 && pinion > 34);
		// The expectation assumes the internal ratio stays at 2.6 while the table sets spur and
		// pinion.
		assertEquals(fdr(activity, Prefs.formatValue(2.6 * spur / pinion)), text(activity, R.id.fdrvalue));
		// the header row and column keep the pair
		tap(table, 1, 1);
		assertEquals(String.valueOf(spur), text(activity, R.id.spurgear));

		// A swipe left steps the spur up one tooth and a swipe right steps it back. A swipe up
		// steps the pinion up one and a swipe down steps it back.
		swipe(table, 200, 100, -150, 0);
		assertEquals(String.valueOf(spur + 1), text(activity, R.id.spurgear));
		swipe(table, 50, 100, 150, 0);
		assertEquals(String.valueOf(spur), text(activity, R.id.spurgear));
		swipe(table, 100, 300, 0, -150);
		assertEquals(String.valueOf(pinion + 1), text(activity, R.id.piniongear));
		swipe(table, 100, 100, 0, 150);
		assertEquals(String.valueOf(pinion), text(activity, R.id.piniongear));

		// a table too short for a row of text draws nothing
		table.layout(0, 0, table.getWidth(), 10);
		draw(table);
	}

	@Test
	public void aStockModFromTheCatalogueFillsTheFields() {
		ActivityController<MainActivity> controller = startAt(1);
		MainActivity activity = controller.get();
		activity.findViewById(R.id.paramsLayout).performClick();
		ListBrandsActivity brands = opened(activity, ListBrandsActivity.class).get();
		choose(brands, 1);
		ListNamesActivity names = opened(brands, ListNamesActivity.class).get();
		String chassis = choose(names, 5);
		ListModsActivity mods = opened(names, ListModsActivity.class).get();
		// The mods screen's title is the names screen's title and the chassis name, joined by a
		// space.
		assertEquals(names.getTitle() + " " + chassis, mods.getTitle());
		choose(mods, 14);
		// The intent the mods screen sent is replayed into the calculator as a new intent, as the
		// activity would receive it.
		controller.newIntent(sentToMain(mods));
		assertEquals("70", text(activity, R.id.spurgear));
		assertEquals("30", text(activity, R.id.piniongear));
		assertEquals("2.35", text(activity, R.id.internalratio));
		// 70 / 30 * 2.35 = 5.483, shown as 5.48.
		assertEquals(fdr(activity, "5.48"), text(activity, R.id.fdrvalue));
	}

	@Test
	public void saveAsSaveAndReopenFromMyFdrSetups() {
		ActivityController<MainActivity> controller = startAt(1);
		MainActivity activity = controller.get();
		saveAsRefused(activity, "", R.string.nameempty);
		saveAs(activity, "Club");
		assertEquals(activity.getString(R.string.setupsaved), toast());
		assertEquals("Club", text(activity, R.id.fdrSetupName));
		// A second save under "Club" is refused because the name is taken.
		saveAsRefused(activity, "Club", R.string.nameexists);

		type(activity, R.id.spurgear, "75");
		// Editing a field after saving shows Save; saving hides it again because the fields then
		// match the setup.
		assertTrue(menuShows(activity, R.id.savesetup));
		shadowOf(activity).clickMenuItem(R.id.savesetup);
		assertFalse(menuShows(activity, R.id.savesetup));
		// This edit is left unsaved, so reopening "Club" below brings back 75, not 90.
		type(activity, R.id.spurgear, "90");

		activity.findViewById(R.id.fdrSetupName).performClick();
		ListMySetupsFDRActivity list = opened(activity, ListMySetupsFDRActivity.class).get();
		assertEquals("Club", list.getListAdapter().getItem(0));
		shadowOf(list.getListView()).performItemClick(0);
		controller.newIntent(sentToMain(list));
		assertEquals("75", text(activity, R.id.spurgear));
		assertEquals(fdr(activity, "5.74"), text(activity, R.id.fdrvalue));
		// A fresh start opens "Club" again, because the loaded setup is remembered.
		assertEquals("Club", text(startAt(1).get(), R.id.fdrSetupName));
	}

	@Test
	public void exportThenImportIntoAnEmptyList() {
		MainActivity activity = startAt(1).get();
		saveAs(activity, "Club");
		shadowOf(activity).clickMenuItem(R.id.mysetups);
		ListMySetupsFDRActivity list = opened(activity, ListMySetupsFDRActivity.class).get();
		// The export runs before the delete; the import further down restores the list from it.
		shadowOf(list).clickMenuItem(R.id.exportmysetups);

		delete(list, 0);
		assertEquals(0, list.getListAdapter().getCount());
		// With the list empty, the export item is hidden.
		assertFalse(menuShows(list, R.id.exportmysetups));
		// the loaded setup is gone: Back returns to the calculator
		list.onBackPressed();
		sentToMain(list);

		shadowOf(list).clickMenuItem(R.id.importmysetups);
		// The toast reports how many setups were imported, 1 here.
		assertEquals(list.getString(R.string.mysetupsimported, 1), toast());
		assertEquals("Club", list.getListAdapter().getItem(0));
	}
}
