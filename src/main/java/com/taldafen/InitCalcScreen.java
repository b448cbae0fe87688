/*
 * Start screen that lists the calculator names from app_name_array. Choosing one stores its list
 * position under LASTCALCID1 and recreates the activity, so the rebuilt activity can read that
 * choice. The only menu action opens AboutActivity with this screen's id.
 */
package com.taldafen;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ru.slavaapps.taldafen.R;

public class InitCalcScreen implements Calculator {
	private Activity activity;

	public InitCalcScreen(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void createView() {
		activity.setContentView(R.layout.initcalc);

		// создаем адаптер для списка
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, R.array.app_name_array, android.R.layout.simple_list_item_1);

		// находим список по его идентификатору
		ListView calcList = (ListView) activity.findViewById(R.id.calclist);

		// назначаем адаптер и слушатель кликов
		calcList.setAdapter(adapter);
		calcList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			// The position is stored as is, so the order of app_name_array is what links list rows
			// to calculators.
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// запоминаем в настройках ид калькулятора, который нужно запустить
				Prefs.putInt(activity, "LASTCALCID1", position);

				// перезапускаем Activity
				activity.recreate();
			}
		});
	}

	@Override
	public void handleNewIntent(Intent intent) {
	}

	@Override
	public void createOptionsMenu(Menu menu) {
		MenuInflater inflater = activity.getMenuInflater();
		inflater.inflate(R.menu.initcalcmenu, menu);
	}

	@Override
	public void prepareOptionsMenu(Menu menu) {
	}

	@Override
	public void handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
		case R.id.about:
			// открываем экран информации
			Intent intent = new Intent(activity, AboutActivity.class);
			intent.putExtra("EXTRA_CALCID", getCalcId());
			activity.startActivity(intent);
			break;
        }
	}

	@Override
	public void resume() {
	}

	@Override
	public int getCalcId() {
		// -1 marks this start screen to AboutActivity, distinct from calculators such as
		// FdrCalcScreen, which returns 1.
		return -1;
	}

	@Override
	public void backPressed() {
	}
	

}
