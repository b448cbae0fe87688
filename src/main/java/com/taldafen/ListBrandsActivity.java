/*
 * Lists brands from the database. Tapping one opens the name list for that brand, passing the
 * brand's id and shown title as extras.
 */
package com.taldafen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

public class ListBrandsActivity extends BaseListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setListAdapter(Prefs.getDatabase(this).listBrands(ListBrandsActivity.this));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(this, ListNamesActivity.class);
		CalcListAdapter adapter = (CalcListAdapter)getListAdapter();
		// The id comes from the adapter by position, not from the row id argument.
		i.putExtra("EXTRA_BRANDID", adapter.getIdAt(position));
		i.putExtra("EXTRA_BRANDTITLE", adapter.getItem(position));
		startActivity(i);
		super.onListItemClick(l, v, position, id);
	}
}
