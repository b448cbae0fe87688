/*
 * MainActivity forwards its lifecycle, menu, back and new-intent callbacks here; getCalcId is also
 * the calculator's navigation position.
 */
package com.taldafen;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

public interface Calculator {
	public void createView();
	public void handleMenuItem(MenuItem item);
	public void createOptionsMenu(Menu menu);
	public void handleNewIntent(Intent intent);
	public void prepareOptionsMenu(Menu menu);
	public void resume();
	public int getCalcId();
	public void backPressed();
}
