/*
 * Runs the gear ratio calculator screen. It loads a stored CalcModel setup chosen by intent extras
 * and splits it into an ordered list of two-gear stages that depends on the chassis type. It lets
 * the user pick a stage by tab or swipe, edit its two gears with number pickers and step the tire
 * diameter. After each change it recomputes internal ratio, final drive ratio, paired ratio and
 * rollout, and greys the title when the gears differ from the loaded setup. createView must run
 * first because every other method writes to the views it looks up. Saving either overwrites the
 * stored setup or inserts a named copy through the dialog fragment.
 */
package com.taldafen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import ru.slavaapps.taldafen.R;

public class RatioCalcPresenter implements Calculator {

	/**
	 * Host activity; used for views, resources, preferences, the database and starting other
	 * screens.
	 */
	private Activity activity;

	/**
	 * Tire diameter in tenths of the displayed unit: 640 is shown as 64.0.
	 */
	private int tireDiameter;
	/**
	 * Setup as last loaded or saved; updateTitle compares the edited gears against it to decide
	 * whether the setup is modified.
	 */
	private CalcModel setup;
	/**
	 * One entry per drive stage, in the chassis-type order set by rebuildRatios; the pickers edit
	 * these entries directly, not setup.
	 */
	private List<RatioTriple> ratios = new ArrayList<RatioTriple>();
	/**
	 * Index into ratios of the stage the pickers currently show; kept within 0..size-1 by the tab,
	 * swipe and rebuild code.
	 */
	private int selectedIndex = 0;

	private TextView chassisNameView;
	private InfoTextView csView;
	private InfoTextView fdrView;
	private InfoTextView rolloutView;
	private InfoTextView internalView;

	private TransferTabsView tabsView;
	private NumberPicker gearPicker1;
	private NumberPicker gearPicker2;
	private TextView tireDiameterView;
	private View tireIncreaseView;
	private View tireDecreaseView;

	/**
	 * Set by updateTitle when any gear or the tire diameter differs from setup; read by
	 * prepareOptionsMenu.
	 */
	private boolean setupModified = false;
	/**
	 * Kept so resume can collapse the search field; null until the options menu has been created.
	 */
	private MenuItem searchItem;

	public RatioCalcPresenter(Activity activity) {
		super();
		this.activity = activity;
	}

	private void openBrands(View v) {
		Intent intent = new Intent(activity, ListBrandsActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * oldValue is not used; only the picker id and the new value matter.
	 */
	private void onGearChanged(NumberPicker picker, int oldValue, int newValue) {
		// With no stages there is no entry to write into, so the change is ignored.
		if (ratios.isEmpty()) return;
		if (picker.getId() == R.id.gearpicker1) {
			// Picker 1 edits gear1 and picker 2 gear2 of the selected stage.
			ratios.get(selectedIndex).setGear1(newValue);
		} else {
			ratios.get(selectedIndex).setGear2(newValue);
		}
		// Tabs are redrawn first, then the title and the figures, so all three reflect the new
		// gear value.
		tabsView.refreshGears(ratios);
		updateTitle();
		updateMasks();
	}

	/**
	 * Both tire buttons share one listener; the left view id lowers the value and any other id
	 * raises it.
	 */
	private void adjustTireDiameter(View v) {
		if (v.getId() == R.id.tirediameterleft) {
			// Bounded to 1..3000 tenths, so the display runs from 0.1 to 300.0; presses at a bound
			// do nothing.
			if (tireDiameter > 1) {
				tireDiameter--;
			}
		} else {
			if (tireDiameter < 3000) {
				tireDiameter++;
			}
		}
		// Shown as tenths: 641 becomes "64.1".
		tireDiameterView.setText(activity.getString(R.string.tire,
				String.valueOf((double) tireDiameter / 10)));
		updateTitle();
		updateMasks();
	}

	/**
	 * Each chassis type puts its stages at fixed ratios indices, which must match rebuildRatios,
	 * buildSetupFromGears and updateTitle; a value of -1 marks a figure the layout does not have.
	 */
	protected void updateMasks() {
		// Each branch sets all three values, so the later code can read them without a default.
		double fdr, paired, internal;
		// Any exception thrown in this block, such as an index past the end of ratios, clears all
		// four figures instead of showing partial ones.
		try {
			// count internal ratio, fdr and paired ratio
			if (setup.getChassisType() == 1) {
				// Example for type 1: rear 13/39 gives internal 39/13 = 3.0; spur 78 over pinion
				// 26 gives fdr 3.0 * 3.0 = 9.0; front 40/40 gives paired 1.0 / 3.0 ≈ 0.333.
				internal = (double) ratios.get(2).getGear2()
						/ ratios.get(2).getGear1();
				fdr = (double) ratios.get(1).getGear1()
						/ ratios.get(1).getGear2() * internal;
				paired = ((double) ratios.get(0).getGear1() / ratios.get(0)
						.getGear2()) / internal;
			} else if (setup.getChassisType() == 2) {
				// Two internal stages (indices 2 and 3) multiply: 3.0 and 1.5 give internal 4.5.
				internal = (double) ratios.get(2).getGear2()
						/ ratios.get(2).getGear1()
						* ((double) ratios.get(3).getGear2() / ratios.get(3)
								.getGear1());
				fdr = (double) ratios.get(1).getGear1()
						/ ratios.get(1).getGear2() * internal;
				paired = ((double) ratios.get(0).getGear1() / ratios.get(0)
						.getGear2()) / internal;
			} else if (setup.getChassisType() == 3) {
				// Here spur and pinion sit at index 2, and paired multiplies the two leading
				// stages before dividing by internal.
				internal = (double) ratios.get(3).getGear2()
						/ ratios.get(3).getGear1();
				fdr = (double) ratios.get(2).getGear1()
						/ ratios.get(2).getGear2() * internal;
				paired = ((double) ratios.get(0).getGear1()
						/ ratios.get(0).getGear2()
						* ((double) ratios.get(1).getGear1() / ratios.get(1)
								.getGear2())) / internal;
			} else if (setup.getChassisType() == 4) {
				// Types 4 to 6 have no paired figure, so paired is -1 and shows as "-".
				internal = (double) ratios.get(1).getGear2()
						/ ratios.get(1).getGear1();
				fdr = (double) ratios.get(0).getGear1()
						/ ratios.get(0).getGear2() * internal;
				paired = -1;
			} else if (setup.getChassisType() == 5) {
				internal = (double) ratios.get(1).getGear2()
						/ ratios.get(1).getGear1()
						* ((double) ratios.get(2).getGear2() / ratios.get(2)
								.getGear1());
				fdr = (double) ratios.get(0).getGear1()
						/ ratios.get(0).getGear2() * internal;
				paired = -1;
			} else if (setup.getChassisType() == 6) {
				// Three internal stages multiply, indices 1, 2 and 3.
				internal = (double) ratios.get(1).getGear2()
						/ ratios.get(1).getGear1()
						* ((double) ratios.get(2).getGear2() / ratios.get(2)
								.getGear1())
						* ((double) ratios.get(3).getGear2() / ratios.get(3)
								.getGear1());
				fdr = (double) ratios.get(0).getGear1()
						/ ratios.get(0).getGear2() * internal;
				paired = -1;
			} else if (setup.getChassisType() == 7) {
				// A single spur/pinion stage, so fdr is just spur divided by pinion.
				internal = 1.0;
				fdr = (double) ratios.get(0).getGear1()
						/ ratios.get(0).getGear2() * internal;
				paired = -1;
			} else {
				// For an unknown chassis type all three figures are -1.
				fdr = -1;
				internal = -1;
				paired = -1;
			}
			// calculate rollout
			double rollout = tireDiameter * Math.PI / 10 / fdr;

			// The rollout above is the tire circumference in whole units divided by fdr: 640
			// tenths gives 640 * π / 10 ≈ 201.06, and with fdr 8.0 that is ≈ 25.13.
			fdrView.setText(activity.getResources().getString(R.string.fdrmask,
					Prefs.formatValue(fdr)));
			// A negative paired value, which marks the layouts without it, prints as a dash
			// instead of a number.
			csView.setText(activity.getResources().getString(
					R.string.csmask,
					(paired >= 0 ? Prefs.formatValue(paired) : "-")));
			internalView.setText(activity.getResources().getString(
					R.string.internalmask, Prefs.formatValue(internal)));
			rolloutView.setText(activity.getResources().getString(
					R.string.rolloutmask, Prefs.formatValue(rollout)));
		} catch (Exception e) {
			fdrView.setText("");
			csView.setText("");
			internalView.setText("");
			rolloutView.setText("");
		}
	}

	/**
	 * Copies the selected stage into both pickers and moves the tab highlight; assumes
	 * selectedIndex is valid for ratios. Setting a NumberPicker value from code does not notify
	 * its value listener, so this does not loop back into onGearChanged.
	 */
	protected void syncPickers() {
		gearPicker1.setValue(ratios.get(selectedIndex).getGear1());
		gearPicker2.setValue(ratios.get(selectedIndex).getGear2());
		tabsView.setTabSelection(selectedIndex);
	}

	@Override
	public void createView() {
		// All view lookups happen here, and loadFromIntent runs last because it writes into these
		// views.
		activity.setContentView(R.layout.ratiocalc);
		chassisNameView = (TextView) activity.findViewById(R.id.chassisname);
		chassisNameView.setOnClickListener((v) -> {
			openBrands(v);
		});
		csView = (InfoTextView) activity.findViewById(R.id.csvalue);
		fdrView = (InfoTextView) activity.findViewById(R.id.fdrvalue);
		rolloutView = (InfoTextView) activity.findViewById(R.id.rolloutvalue);
		internalView = (InfoTextView) activity.findViewById(R.id.internalvalue);
		tabsView = (TransferTabsView) activity.findViewById(R.id.transfertabs);
		tabsView.setOnTabChangedListener((d) -> {
			onTabSelected(d);
		});
		gearPicker1 = (NumberPicker) activity.findViewById(R.id.gearpicker1);
		gearPicker2 = (NumberPicker) activity.findViewById(R.id.gearpicker2);
		// Both pickers accept gear counts from 1 to 200.
		gearPicker1.setMinValue(1);
		gearPicker1.setMaxValue(200);
		gearPicker2.setMinValue(1);
		gearPicker2.setMaxValue(200);
		tireDiameterView = (TextView) activity
				.findViewById(R.id.tirediameterview);
		tireIncreaseView = activity.findViewById(R.id.tirediameterright);
		tireDecreaseView = activity.findViewById(R.id.tirediameterleft);

		// Swipes on either picker step through stages: a right swipe goes to the previous stage, a
		// left swipe to the next.
		GestureTouchListener gestureListener = new GestureTouchListener(
				activity) {
			@Override
			public void onSwipeRight() {
				previousRatio();
			}

			@Override
			public void onSwipeLeft() {
				nextRatio();
			}
		};
		gearPicker1.setOnTouchListener(gestureListener);
		gearPicker2.setOnTouchListener(gestureListener);

		NumberPicker.OnValueChangeListener valueChangeListener = (picker, oldVal, newVal) -> {
			onGearChanged(picker, oldVal, newVal);
		};
		gearPicker1.setOnValueChangedListener(valueChangeListener);
		gearPicker2.setOnValueChangedListener(valueChangeListener);
		// One repeating listener serves both tire buttons; adjustTireDiameter tells them apart by
		// view id.
		RepeatClickListener repeatClickListener = new RepeatClickListener(400,
				50, (v) -> {
					adjustTireDiameter(v);
				});
		tireIncreaseView.setOnTouchListener(repeatClickListener);
		tireDecreaseView.setOnTouchListener(repeatClickListener);
		loadFromIntent(activity.getIntent());
		// The delayed menu hint runs only after the screen content is set and a setup is loaded.
		showMenuHintOnce();
	}

	@Override
	public void handleMenuItem(MenuItem item) {
		// Only the navigation items set intent; the save items act in place and leave it null.
		Intent intent = null;
		switch (item.getItemId()) {
		case R.id.brands:
			intent = new Intent(activity, ListBrandsActivity.class);
			break;
		case R.id.about:
			intent = new Intent(activity, AboutActivity.class);
			intent.putExtra("EXTRA_CALCID", getCalcId());
			break;
		case R.id.mysetups:
			intent = new Intent(activity, ListMySetupsRatioActivity.class);
			break;
		case R.id.savesetup:
			// Overwrites the stored record with the current gears. Only on success does it become
			// the new baseline, and updateTitle then clears the modified state.
			CalcModel newSetup = buildSetupFromGears();
			// try to overwrite the stored setup
			if (Prefs.getDatabase(activity).updateMod(newSetup)) {
				setSetup(newSetup);
				updateTitle();
				// and tell about save
				Toast.makeText(activity, activity.getString(R.string.setupsaved),
						Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.savesetupas:
			// Create the fragment and show it
			DialogFragment newFragment = new SaveSetupDialogFragment();
			newFragment.show(activity.getFragmentManager(), null);
			break;
		}
		if (intent != null) {
			activity.startActivity(intent);
		}
	}

	@Override
	public void createOptionsMenu(Menu menu) {
		// Search queries from the action view go to ListSearchActivity's searchable configuration;
		// the item is kept for collapseSearchView.
		activity.getMenuInflater().inflate(R.menu.ratiocalcmenu, menu);
		SearchManager searchManager = (SearchManager) activity
				.getSystemService(Context.SEARCH_SERVICE);
		searchItem = (MenuItem) menu.findItem(R.id.search);
		SearchView searchView = (SearchView) searchItem.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(new ComponentName(activity,
						ListSearchActivity.class)));
	}

	@Override
	public void handleNewIntent(Intent intent) {
		loadFromIntent(intent);
	}

	@Override
	public void prepareOptionsMenu(Menu menu) {
		// Item position 3 follows the ratiocalcmenu order; overwriting is offered only for a
		// modified user setup, which has a nonzero custom flag.
		menu.getItem(3).setVisible(setupModified && setup.getCustom()!=0);
	}

	@Override
	public void resume() {
		// Collapses the search field when the screen returns, so a previous query is not left
		// open.
		collapseSearchView();
	}
	
	protected void collapseSearchView(){
		if(searchItem!=null){
			searchItem.collapseActionView();
		}
	}

	/**
	 * Writes the stage list back into a copy of setup, using the same stage-to-field mapping as
	 * rebuildRatios and updateTitle. For an unknown chassis type it returns the unchanged copy,
	 * including its old tire diameter.
	 */
	protected CalcModel buildSetupFromGears() {
		CalcModel newSetup = new CalcModel(setup);
		if (newSetup.getChassisType() == 1) {
			newSetup.setGear1(ratios.get(0).getGear1());
			newSetup.setGear2(ratios.get(0).getGear2());
			newSetup.setSpurGear(ratios.get(1).getGear1());
			newSetup.setPinionGear(ratios.get(1).getGear2());
			newSetup.setGear3(ratios.get(2).getGear1());
			newSetup.setGear4(ratios.get(2).getGear2());

		} else if (newSetup.getChassisType() == 2) {
			newSetup.setGear1(ratios.get(0).getGear1());
			newSetup.setGear2(ratios.get(0).getGear2());
			newSetup.setSpurGear(ratios.get(1).getGear1());
			newSetup.setPinionGear(ratios.get(1).getGear2());
			newSetup.setGear3(ratios.get(2).getGear1());
			newSetup.setGear4(ratios.get(2).getGear2());
			newSetup.setGear5(ratios.get(3).getGear1());
			newSetup.setGear6(ratios.get(3).getGear2());
		} else if (newSetup.getChassisType() == 3) {
			newSetup.setGear1(ratios.get(0).getGear1());
			newSetup.setGear2(ratios.get(0).getGear2());
			newSetup.setGear3(ratios.get(1).getGear1());
			newSetup.setGear4(ratios.get(1).getGear2());
			newSetup.setSpurGear(ratios.get(2).getGear1());
			newSetup.setPinionGear(ratios.get(2).getGear2());
			newSetup.setGear5(ratios.get(3).getGear1());
			newSetup.setGear6(ratios.get(3).getGear2());
		} else if (newSetup.getChassisType() == 4) {
			newSetup.setSpurGear(ratios.get(0).getGear1());
			newSetup.setPinionGear(ratios.get(0).getGear2());
			newSetup.setGear1(ratios.get(1).getGear1());
			newSetup.setGear2(ratios.get(1).getGear2());
		} else if (newSetup.getChassisType() == 5) {
			newSetup.setSpurGear(ratios.get(0).getGear1());
			newSetup.setPinionGear(ratios.get(0).getGear2());
			newSetup.setGear1(ratios.get(1).getGear1());
			newSetup.setGear2(ratios.get(1).getGear2());
			newSetup.setGear3(ratios.get(2).getGear1());
			newSetup.setGear4(ratios.get(2).getGear2());
		} else if (newSetup.getChassisType() == 6) {
			newSetup.setSpurGear(ratios.get(0).getGear1());
			newSetup.setPinionGear(ratios.get(0).getGear2());
			newSetup.setGear1(ratios.get(1).getGear1());
			newSetup.setGear2(ratios.get(1).getGear2());
			newSetup.setGear3(ratios.get(2).getGear1());
			newSetup.setGear4(ratios.get(2).getGear2());
			newSetup.setGear5(ratios.get(3).getGear1());
			newSetup.setGear6(ratios.get(3).getGear2());
		} else if (newSetup.getChassisType() == 7) {
			newSetup.setSpurGear(ratios.get(0).getGear1());
			newSetup.setPinionGear(ratios.get(0).getGear2());
		} else {
			return newSetup;
		}
		newSetup.setTireDiameter(tireDiameter);
		return newSetup;
	}

	@Override
	public int getCalcId() {
		// Fixed id of this calculator; handleMenuItem passes it to the about screen.
		return 0;
	}

	@Override
	public void backPressed() {
	}

	protected void onTabSelected(int position) {
		// Out-of-range positions are ignored, which also covers an empty ratios list during
		// rebuildRatios.
		if (position < 0 || position >= ratios.size()) {
			return;
		}
		selectedIndex = position;
		syncPickers();
	}

	protected void nextRatio() {
		if (ratios.isEmpty()) return;
		// Wraps forward: from the last stage back to 0.
		if (selectedIndex == (ratios.size() - 1)) {
			selectedIndex = 0;
		} else {
			selectedIndex++;
		}
		syncPickers();
	}

	protected void previousRatio() {
		if (ratios.isEmpty()) return;
		// Wraps backward by jumping to size and then decrementing: with 3 stages, 0 becomes 2.
		if (selectedIndex == 0) {
			selectedIndex = ratios.size();
		}
		selectedIndex--;
		syncPickers();
	}

	protected void showMenuHintOnce() {
		// The flag is written only after openOptionsMenu returns normally, so a failed attempt
		// leaves it false and the hint is tried again on the next createView.
		if (!Prefs.getBoolean(activity, "OPENMENUFIRSTENTER", false)) {
			// The Handler is bound to the calling thread's looper; the 700 ms delay lets the
			// screen appear before the menu opens.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						activity.openOptionsMenu();
						// remember that we already show hint
						Prefs.putBoolean(activity,
								"OPENMENUFIRSTENTER", true);
					} catch (Exception e) {
						// ignore failures to open the menu
					}
				}
			}, 700);
		}

	}

	/**
	 * Replaces the comparison baseline only; it does not rebuild ratios, so the current gears stay
	 * on screen.
	 */
	protected void setSetup(CalcModel setup) {
		this.setup = setup;
	}

	/**
	 * Recomputes setupModified from scratch, then builds the two-line title. Relies on ratios
	 * having the layout rebuildRatios made for setup's chassis type, since it reads fixed indices.
	 */
	protected void updateTitle() {
		setupModified = false;
		if (setup.getChassisType() == 1) {
			if (setup.getGear1() != ratios.get(0).getGear1()
					|| setup.getGear2() != ratios.get(0).getGear2()
					|| setup.getSpurGear() != ratios.get(1).getGear1()
					|| setup.getPinionGear() != ratios.get(1).getGear2()
					|| setup.getGear3() != ratios.get(2).getGear1()
					|| setup.getGear4() != ratios.get(2).getGear2()
					|| setup.getTireDiameter() != tireDiameter) {
				setupModified = true;
			}
		} else if (setup.getChassisType() == 2) {
			if (setup.getGear1() != ratios.get(0).getGear1()
					|| setup.getGear2() != ratios.get(0).getGear2()
					|| setup.getSpurGear() != ratios.get(1).getGear1()
					|| setup.getPinionGear() != ratios.get(1).getGear2()
					|| setup.getGear3() != ratios.get(2).getGear1()
					|| setup.getGear4() != ratios.get(2).getGear2()
					|| setup.getGear5() != ratios.get(3).getGear1()
					|| setup.getGear6() != ratios.get(3).getGear2()
					|| setup.getTireDiameter() != tireDiameter) {
				setupModified = true;
			}
		} else if (setup.getChassisType() == 3) {
			if (setup.getGear1() != ratios.get(0).getGear1()
					|| setup.getGear2() != ratios.get(0).getGear2()
					|| setup.getGear3() != ratios.get(1).getGear1()
					|| setup.getGear4() != ratios.get(1).getGear2()
					|| setup.getSpurGear() != ratios.get(2).getGear1()
					|| setup.getPinionGear() != ratios.get(2).getGear2()
					|| setup.getGear5() != ratios.get(3).getGear1()
					|| setup.getGear6() != ratios.get(3).getGear2()
					|| setup.getTireDiameter() != tireDiameter) {
				setupModified = true;
			}
		} else if (setup.getChassisType() == 4) {
			if (setup.getSpurGear() != ratios.get(0).getGear1()
					|| setup.getPinionGear() != ratios.get(0).getGear2()
					|| setup.getGear1() != ratios.get(1).getGear1()
					|| setup.getGear2() != ratios.get(1).getGear2()
					|| setup.getTireDiameter() != tireDiameter) {
				setupModified = true;
			}
		} else if (setup.getChassisType() == 5) {
			if (setup.getSpurGear() != ratios.get(0).getGear1()
					|| setup.getPinionGear() != ratios.get(0).getGear2()
					|| setup.getGear1() != ratios.get(1).getGear1()
					|| setup.getGear2() != ratios.get(1).getGear2()
					|| setup.getGear3() != ratios.get(2).getGear1()
					|| setup.getGear4() != ratios.get(2).getGear2()
					|| setup.getTireDiameter() != tireDiameter) {
				setupModified = true;
			}
		} else if (setup.getChassisType() == 6) {
			if (setup.getSpurGear() != ratios.get(0).getGear1()
					|| setup.getPinionGear() != ratios.get(0).getGear2()
					|| setup.getGear1() != ratios.get(1).getGear1()
					|| setup.getGear2() != ratios.get(1).getGear2()
					|| setup.getGear3() != ratios.get(2).getGear1()
					|| setup.getGear4() != ratios.get(2).getGear2()
					|| setup.getGear5() != ratios.get(3).getGear1()
					|| setup.getGear6() != ratios.get(3).getGear2()
					|| setup.getTireDiameter() != tireDiameter) {
				setupModified = true;
			}
		} else if (setup.getChassisType() == 7) {
			if (setup.getSpurGear() != ratios.get(0).getGear1()
					|| setup.getPinionGear() != ratios.get(0).getGear2()
					|| setup.getTireDiameter() != tireDiameter) {
				setupModified = true;
			}
		}
		// standartLen is the description's length before any wrapping, and is used to measure the
		// added text.
		String subText =  setup.getDescription();
		int standartLen=subText.length();
		// For a user's own setup the description is wrapped by the mysetupm format string.
		if(setup.getCustom()!=0){
			subText=activity.getString(R.string.mysetupm, subText);
		}
		SpannableString spanString = new SpannableString(
				setup.getTitle() + " " + setup.getSubtitle() + "\n" + subText);
		int wholeLen = spanString.length();
		int proposedLen = subText.length();
		// The shrunk range is the leading proposedLen - standartLen characters of subText. It
		// covers the added text only when the format places that text before the description: 4
		// characters wrapped to 10 shrinks the first 6.
		if (proposedLen > standartLen) {
			spanString.setSpan(new RelativeSizeSpan(0.6f), wholeLen
					- proposedLen, wholeLen - standartLen, 0);
			
		}
		// When modified, the whole subtitle line after the newline is drawn in the tabgrey color.
		if (setupModified) {
			spanString.setSpan(new ForegroundColorSpan(activity.getResources()
					.getColor(R.color.tabgrey)), wholeLen - proposedLen,
					wholeLen, 0);
		}
		chassisNameView.setText(spanString);
	}

	protected void loadFromIntent(Intent intent) {
		// EXTRA_MODID takes precedence over EXTRA_MYSETUPID; with neither extra the id is -1.
		int mdId = intent.getIntExtra("EXTRA_MODID",
				intent.getIntExtra("EXTRA_MYSETUPID", -1));
		setup = Prefs.getDatabase(activity).loadChassisMod(mdId, true);
		// intent caused with invalid modId? load default
		// setup
		if (setup == null) {
			// Fixed id 14 is the setup loaded when the requested id finds nothing.
			setup = Prefs.getDatabase(activity).loadChassisMod(14, true);
		}
		// Order matters: ratios must match the new setup before the title compares against it, and
		// the diameter must be loaded before the figures use it.
		rebuildRatios();
		loadTireDiameter();
		updateTitle();
		updateMasks();
	}

	protected void loadTireDiameter() {
		// Resets the edited diameter to the setup's stored value, discarding any unsaved change.
		tireDiameter = setup.getTireDiameter();
		tireDiameterView.setText(activity.getString(R.string.tire,
				String.valueOf((double) tireDiameter / 10)));
	}

	/*
	 * Create ratios collection based on {@link #setup}. Called when a setup
	 * is loaded.
	 */
	protected void rebuildRatios() {
		// Selection restarts at the first stage on every load.
		ratios.clear();
		selectedIndex = 0;

		if (setup.getChassisType() == 1) {
			ratios.add(new RatioTriple(R.string.front, setup.getGear1(), setup
					.getGear2()));
			ratios.add(new RatioTriple(R.string.spurpinion,
					setup.getSpurGear(), setup.getPinionGear()));
			ratios.add(new RatioTriple(R.string.rear, setup.getGear3(), setup
					.getGear4()));

		} else if (setup.getChassisType() == 2) {
			ratios.add(new RatioTriple(R.string.front, setup.getGear1(), setup
					.getGear2()));
			ratios.add(new RatioTriple(R.string.spurpinion,
					setup.getSpurGear(), setup.getPinionGear()));
			ratios.add(new RatioTriple(R.string.middle, setup.getGear3(),
					setup.getGear4()));
			ratios.add(new RatioTriple(R.string.rear, setup.getGear5(), setup
					.getGear6()));
		} else if (setup.getChassisType() == 3) {
			ratios.add(new RatioTriple(R.string.front, setup.getGear1(), setup
					.getGear2()));
			ratios.add(new RatioTriple(R.string.middle, setup.getGear3(),
					setup.getGear4()));
			ratios.add(new RatioTriple(R.string.spurpinion,
					setup.getSpurGear(), setup.getPinionGear()));
			ratios.add(new RatioTriple(R.string.rear, setup.getGear5(), setup
					.getGear6()));
		} else if (setup.getChassisType() == 4) {
			ratios.add(new RatioTriple(R.string.spurpinion,
					setup.getSpurGear(), setup.getPinionGear()));
			ratios.add(new RatioTriple(R.string.rear, setup.getGear1(), setup
					.getGear2()));
		} else if (setup.getChassisType() == 5) {
			ratios.add(new RatioTriple(R.string.spurpinion,
					setup.getSpurGear(), setup.getPinionGear()));
			ratios.add(new RatioTriple(R.string.middle, setup.getGear1(), setup
					.getGear2()));
			ratios.add(new RatioTriple(R.string.rear, setup.getGear3(), setup
					.getGear4()));
		} else if (setup.getChassisType() == 6) {
			// Type 6 has two stages labelled middle, at indices 1 and 2.
			ratios.add(new RatioTriple(R.string.spurpinion,
					setup.getSpurGear(), setup.getPinionGear()));
			ratios.add(new RatioTriple(R.string.middle, setup.getGear1(), setup
					.getGear2()));
			ratios.add(new RatioTriple(R.string.middle, setup.getGear3(),
					setup.getGear4()));
			ratios.add(new RatioTriple(R.string.rear, setup.getGear5(), setup
					.getGear6()));
		} else if (setup.getChassisType() == 7) {
			ratios.add(new RatioTriple(R.string.spurpinion,
					setup.getSpurGear(), setup.getPinionGear()));
		} else {
			// An unknown chassis type leaves ratios empty, so the tabs are cleared and
			// onTabSelected returns without touching the pickers.
			tabsView.setTabs(ratios);
			onTabSelected(selectedIndex);
			return;
		}
		tabsView.setTabs(ratios);
		onTabSelected(selectedIndex);
	}

	// Dialog for entering the name of setup while saving it as a new one
	public static class SaveSetupDialogFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Assumes the host is MainActivity and that its current calc is this presenter; any
			// other host fails the casts.
			MainActivity activity = (MainActivity) getActivity();
			RatioCalcPresenter calc = (RatioCalcPresenter) activity
					.getCalc();
			// Get the layout inflater
			LayoutInflater inflater = activity.getLayoutInflater();
			View view = inflater.inflate(R.layout.savedialog, null);
			final EditText modView = (EditText) view.findViewById(R.id.mod);

			// The positive button gets no listener here; its real handler is attached in onShow,
			// so a rejected name does not close the dialog.
			final AlertDialog dialog = new AlertDialog.Builder(getActivity())
					.setView(view)
					.setTitle(R.string.entername)
					.setPositiveButton(R.string.ok, null)
					.setNegativeButton(R.string.cancel, null).create();

			// Forces the soft keyboard visible once the name field gains focus.
			modView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						dialog.getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});

			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog_) {
					Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
					b.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							String modName = modView.getText().toString();
							// An empty name shows a warning and leaves the dialog open for another
							// try.
							if (modName.equals("")) {
								Toast.makeText(
										activity.getApplicationContext(),
										activity.getResources().getString(
												R.string.nameempty),
										Toast.LENGTH_LONG).show();
								return;
							}
							// The new record copies the current gears and tire diameter, with the
							// typed name as its description.
							CalcModel newSetup = calc.buildSetupFromGears();
							newSetup.setDescription(modName);
							// A nonzero custom flag marks the setup as the user's own, which enables
							// plain save and the mysetupm title.
							newSetup.setCustom(1);
							// A false result from insertMod shows the nameexists message and keeps
							// the dialog open.
							if (Prefs.getDatabase(activity).insertMod(
									newSetup)) {
								// The inserted setup becomes the presenter's baseline, so
								// updateTitle clears the modified state and adds the own-setup
								// wrapping.
								calc.setSetup(newSetup);
								calc.updateTitle();
								// save last loaded chassis
								Prefs.putInt(
										getActivity(),
										"LASTLOADEDCHASSIS",
										newSetup.getModId());
								Toast.makeText(
										activity.getApplicationContext(),
										activity.getResources().getString(
												R.string.setupsaved),
										Toast.LENGTH_LONG).show();
								dialog.dismiss();
								return;
							}
							Toast.makeText(
									activity.getApplicationContext(),
									activity.getResources().getString(
											R.string.nameexists),
									Toast.LENGTH_LONG).show();
						}
					});
				}
			});
			return dialog;
		}

	}
}
