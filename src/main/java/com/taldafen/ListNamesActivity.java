package com.taldafen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

public class ListNamesActivity extends BaseListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("EXTRA_BRANDTITLE"));

		int brandId = getIntent().getIntExtra("EXTRA_BRANDID", 0);
		setListAdapter(Prefs.getDatabase(this).listChassisForBrand(ListNamesActivity.this, brandId));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i;
		SetupListAdapter adapter = (SetupListAdapter)getListAdapter();
		// A chassis with one mod skips the mods list and opens MainActivity with that mod id as
		// EXTRA_MODID. Any other count opens the mods list, titled with the brand title plus
		// the item.
		if (adapter.getModCount(position) == 1) {
			i = new Intent(this, MainActivity.class);
			i.putExtra("EXTRA_MODID", adapter.getModId(position));
		} else {
			i = new Intent(this, ListModsActivity.class);
			i.putExtra("EXTRA_NAMEID", adapter.getId(position));
			i.putExtra("EXTRA_NAMETITLE", getTitle() + " " + adapter.getItem(position));
		}
		startActivity(i);
		super.onListItemClick(l, v, position, id);
	}
}
