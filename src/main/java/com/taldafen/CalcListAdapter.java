/*
 * Adapter that keeps its own list of id and name pairs: getCount and getItem read that list, so
 * rows show names, while getIdAt maps a clicked position back to its id.
 */
package com.taldafen;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class CalcListAdapter extends ArrayAdapter<String> {

	public class Item {
		private int id;
		private String name;
		
		public Item(int id, String name) {
			this.id = id;
			this.name = name;
		}
		
		public int getId() {
			return this.id;
		}
		
		public String getName() {
			return this.name;
		}
	}

	private ArrayList<Item> items = new ArrayList<Item>();
	
	public CalcListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	public void addItem(int id, String name) {
		items.add(new Item(id,name));
	}
	
	@Override
	public String getItem(int position) {
		return items.get(position).getName();
	}
	
	public int getIdAt(int position) {
		return items.get(position).getId();
	}
	
	/**
	 * Later items shift down one position, so their getIdAt positions change.
	 */
	public void removeItem(int position) {
		items.remove(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
}
