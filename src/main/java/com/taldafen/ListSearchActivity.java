/*
 * Handles a search intent: it fills the list from the database's searchMods result and shows a
 * nothing-found message when there are no rows. A row click opens MainActivity with that row's id
 * as EXTRA_MODID.
 */
package com.taldafen;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import ru.slavaapps.taldafen.R;

public class ListSearchActivity extends BaseListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// A launch without the search action leaves the list with no adapter.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
		  String query = intent.getStringExtra(SearchManager.QUERY);		
		  setListAdapter(Prefs.getDatabase(this).searchMods(this, query));
		  if (getListAdapter().getCount()==0)
			  showEmptyText(R.string.nothing);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this,MainActivity.class);
		// The cast expects the adapter set in onCreate to be a CalcListAdapter.
		intent.putExtra("EXTRA_MODID", ((CalcListAdapter)getListAdapter()).getIdAt(position));
		startActivity(intent);		
		super.onListItemClick(l, v, position, id);
	}
}
