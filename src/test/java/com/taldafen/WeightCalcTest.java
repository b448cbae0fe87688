/*
 * Checks the weight calculator (calculator 3) through the Screens helpers. Four weights give a
 * summary line, Save as and Save store named setups, and the My setups list reopens, deletes,
 * exports and imports them. Reopening a setup is a round trip: the list sends an intent back, and
 * that intent is delivered to the running MainActivity with newIntent. Saved setups and the last
 * loaded one last for the whole test, so a new start shows them again.
 */
package com.taldafen;

import static com.taldafen.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.slavaapps.taldafen.R;

// Job 12: the weight calculator and My weight setups
@RunWith(RobolectricTestRunner.class)
public class WeightCalcTest {

	/**
	 * Each field is set one at a time, so the summary is expected to follow every single change.
	 */
	private static void typeWeights(MainActivity activity, String fl, String fr, String rl, String rr) {
		type(activity, R.id.weightfl, fl);
		type(activity, R.id.weightfr, fr);
		type(activity, R.id.weightrl, rl);
		type(activity, R.id.weightrr, rr);
	}

	@Test
	public void fourWeightsGiveTheSharesAndABadFieldClearsThem() {
		MainActivity activity = startAt(3).get();
		typeWeights(activity, "500", "520", "480", "500");
		// 500+520+480+500 gives 2000; the expected 51, 49 and 50 are 1020, 980 and 1000 out of
		// 2000 as whole percentages.
		assertEquals(activity.getString(R.string.weightvalue, "2000", "51", "49", "50"), text(activity, R.id.weightvalue));
		type(activity, R.id.weightrl, "");
		// One empty field empties the summary instead of leaving a partial one.
		assertEquals("", text(activity, R.id.weightvalue));
		typeWeights(activity, "0", "0", "0", "0");
		// All zeros also give an empty summary, because the total would be 0.
		assertEquals("", text(activity, R.id.weightvalue));
	}

	@Test
	public void saveAsSaveAndReopenFromMySetups() {
		ActivityController<MainActivity> controller = startAt(3);
		MainActivity activity = controller.get();
		typeWeights(activity, "500", "520", "480", "500");
		saveAsRefused(activity, "", R.string.nameempty);
		saveAs(activity, "Track");
		assertEquals(activity.getString(R.string.setupsaved), toast());
		assertEquals("Track", text(activity, R.id.weightSetupName));
		saveAsRefused(activity, "Track", R.string.nameexists);

		// Save stays hidden right after Save as and shows only once a field differs from the
		// stored setup.
		assertFalse(menuShows(activity, R.id.savesetup));
		type(activity, R.id.weightrr, "510");
		assertTrue(menuShows(activity, R.id.savesetup));
		shadowOf(activity).clickMenuItem(R.id.savesetup);
		// Saving overwrites Track with 510 in weightrr, which the reload below shows.
		assertFalse(menuShows(activity, R.id.savesetup));

		shadowOf(activity).clickMenuItem(R.id.clear);
		assertEquals("", text(activity, R.id.weightfl));
		assertEquals(View.GONE, activity.findViewById(R.id.weightSetupName).getVisibility());

		shadowOf(activity).clickMenuItem(R.id.mysetups);
		ListMySetupsWeightActivity list = opened(activity, ListMySetupsWeightActivity.class).get();
		assertEquals("Track", list.getListAdapter().getItem(0));
		shadowOf(list.getListView()).performItemClick(0);
		// newIntent hands the list's intent to the same activity, as returning to a running
		// MainActivity would.
		controller.newIntent(sentToMain(list));
		assertEquals("500", text(activity, R.id.weightfl));
		assertEquals("510", text(activity, R.id.weightrr));
		assertEquals("Track", text(activity, R.id.weightSetupName));

		// the loaded setup returns on the next start
		MainActivity next = startAt(3).get();
		assertEquals("Track", text(next, R.id.weightSetupName));
		assertEquals("510", text(next, R.id.weightrr));
	}

	@Test
	public void deleteExportAndImport() {
		MainActivity activity = startAt(3).get();
		typeWeights(activity, "1", "2", "3", "4");
		saveAs(activity, "One");
		// Both setups hold the same weights, and only their names differ.
		saveAs(activity, "Two");
		shadowOf(activity).clickMenuItem(R.id.mysetups);
		ListMySetupsWeightActivity list = opened(activity, ListMySetupsWeightActivity.class).get();
		assertEquals(2, list.getListAdapter().getCount());

		shadowOf(list).clickMenuItem(R.id.exportmysetups);
		assertEquals(list.getString(R.string.mysetupsexported), toast());

		// Position 0 is One, so only Two is left.
		delete(list, 0);
		assertEquals(1, list.getListAdapter().getCount());
		assertEquals("Two", list.getListAdapter().getItem(0));

		shadowOf(list).clickMenuItem(R.id.importmysetups);
		// Import reads the clipboard that the export filled: the deleted One comes back (1), and a
		// second import adds 0 because both are present again.
		assertEquals(list.getString(R.string.mysetupsimported, 1), toast());
		assertEquals(2, list.getListAdapter().getCount());
		shadowOf(list).clickMenuItem(R.id.importmysetups);
		assertEquals(list.getString(R.string.mysetupsimported, 0), toast());
		// text that is no export adds nothing
		ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("", "not setups"));
		shadowOf(list).clickMenuItem(R.id.importmysetups);
		assertEquals(list.getString(R.string.mysetupsimported, 0), toast());
		assertEquals(2, list.getListAdapter().getCount());
	}
}
