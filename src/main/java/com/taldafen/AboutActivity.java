/*
 * Shows the about screen. It fills a version label from the installed package's version name. It
 * then builds one bold title and one text block for each entry of the app-name array, and moves
 * the block for the calculator passed in EXTRA_CALCID to the top. The up button closes the screen,
 * and a menu item opens rating through Prefs.
 */
package com.taldafen;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.slavaapps.taldafen.R;

public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		//версия
		try {
			// If reading the package info fails, the label keeps whatever text the layout gave it.
			TextView versionView = (TextView) findViewById(R.id.version);
			versionView.setText("ver. " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (Exception e) {
			//if something goes wrong used empty version value
		}

		LinearLayout aboutLayout = (LinearLayout) findViewById(R.id.abouttextlayout);
		// Defaults to -1, so with no extra no index matches and every entry keeps array order.
		int calcId = getIntent().getIntExtra("EXTRA_CALCID", -1);
		String[] abouts = getResources().getStringArray(R.array.abouttext_array);
		String[] apps = getResources().getStringArray(R.array.app_name_array);
		// abouts is read with the same index, so the about-text array needs at least as many items
		// as the app-name array.
		for (int i = 0; i < apps.length; i++) {
			TextView aboutTitle = new TextView(this);
			aboutTitle.setTextAppearance(this, R.style.label_title_bold);
			aboutTitle.setPadding(0, Prefs.dpToPx(20), 0, Prefs.dpToPx(10));
			aboutTitle.setText(apps[i]);
			TextView aboutText = new TextView(this);
			aboutText.setTextAppearance(this, R.style.label_transfer_selected);
			aboutText.setText(abouts[i]);
			// Adding at 0 and 1 puts this pair above those already added. For example, with calcId
			// 2, entries 0 and 1 are appended, entry 2 goes in front of them and entry 3 is
			// appended, giving order 2, 0, 1, 3.
			if (calcId == i) {
				aboutLayout.addView(aboutTitle, 0);
				aboutLayout.addView(aboutText, 1);
			} else {
				aboutLayout.addView(aboutTitle);
				aboutLayout.addView(aboutText);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.aboutmenu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.rateapp:
			Prefs.rateApp(this);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
