/*
 * Base for list screens: it turns on the action bar's up arrow in onCreate, finishes the activity
 * when that arrow is tapped, and can show a text message while the list is empty.
 */
package com.taldafen;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class BaseListActivity extends ListActivity {
	
	/**
	 * Inflates a one-line list row into the list's parent, finds its text1 view there, sets the
	 * text and makes it the list's empty view, so it shows only while the adapter has no rows.
	 */
	protected void showEmptyText(int resId) {
		ViewGroup parent = (ViewGroup)getListView().getParent();
		LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_1, parent);
	    TextView emptyText = (TextView)parent.findViewById(android.R.id.text1);
	    emptyText.setText(resId);
	    getListView().setEmptyView(emptyText);    
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	finish();
	            return true;
	    }

	    return super.onOptionsItemSelected(item);
	}
}
