/*
 * Lists the mods of the chassis given by the EXTRA_NAMEID extra, titled with EXTRA_NAMETITLE. A
 * tap opens MainActivity with the tapped mod's id.
 */
package com.taldafen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

public class ListModsActivity extends BaseListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("EXTRA_NAMETITLE"));

		// With no EXTRA_NAMEID extra, the lookup uses id 0.
		int nameId = getIntent().getIntExtra("EXTRA_NAMEID", 0);
		setListAdapter(Prefs.getDatabase(this).listModsForChassis(ListModsActivity.this, nameId));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(this, MainActivity.class);
		CalcListAdapter adapter = (CalcListAdapter)getListAdapter();
		i.putExtra("EXTRA_MODID", adapter.getIdAt(position));
		startActivity(i);
		super.onListItemClick(l, v, position, id);
	}

}
