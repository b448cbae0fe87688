/*
 * Hosts one Calculator at a time and forwards lifecycle, menu, back and new-intent callbacks to
 * it. At start it rebuilds the calculator whose id is saved under LASTCALCID1, and when that
 * calculator's id is not -1 it sets up a navigation list. Picking another entry builds the
 * calculator at that position, which recreates its view and menu and saves the new id.
 */
package com.taldafen;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class MainActivity extends Activity {

	private Calculator calc;
	private Menu menu;
	
	/**
	 * Positions 0 to 3 map to calculators; any other id, including the default -1, gives
	 * InitCalcScreen.
	 */
	private Calculator createCalc(int id) {
		switch (id) {	
			case 0: return new RatioCalcPresenter(this);
			case 1: return new FdrCalcScreen(this);
			case 2: return new BeltCalc(this);
			case 3: return new WeightCalc(this);
			default: return new InitCalcScreen(this);
		}
	}
	
	/**
	 * The menu is rebuilt only if onCreateOptionsMenu has already stored it.
	 */
	private void setCalc(Calculator calc) {
		this.calc = calc;
		calc.createView();
		if (menu!=null) {
			menu.clear();
			calc.createOptionsMenu(menu);
		}
		Prefs.putInt(this, "LASTCALCID1", calc.getCalcId());
	}
	
	public Calculator getCalc() {
		return calc;
	}
	
	@Override
	public void onBackPressed() {
		calc.backPressed();
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		calc = createCalc(Prefs.getInt(this, "LASTCALCID1", -1));
		if (calc.getCalcId()!=-1) {
			getActionBar().setDisplayShowTitleEnabled(false);
			getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			getActionBar().setListNavigationCallbacks(new NavSpinnerAdapter(this), new ActionBar.OnNavigationListener() {
				@Override
				public boolean onNavigationItemSelected(int itemPosition,
						long itemId) {
					// Rebuilds only when the position differs from the current id, so selecting
					// the restored position does not create a second calculator.
					if (calc==null || (calc.getCalcId()!=itemPosition)) {
						setCalc(createCalc(itemPosition));			
					}
					return true;
				}});
			getActionBar().setSelectedNavigationItem(calc.getCalcId());
		}
		
		calc.createView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		calc.createOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		calc.handleNewIntent(intent);
		super.onNewIntent(intent);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		calc.handleMenuItem(item);
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		calc.prepareOptionsMenu(menu);
		return true;
	}
	
	@Override
	protected void onResume() {
		calc.resume();
		super.onResume();
	}

}
