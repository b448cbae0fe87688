/*
 * List adapter that keeps its rows in its own list of entries, each holding an id, a name, a mod
 * count and a mod id. The list shows the names, and the getters look up the other values by the
 * same position.
 */
package com.taldafen;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class SetupListAdapter extends ArrayAdapter<String>
{
	private ArrayList<SetupEntry> entries = new ArrayList<SetupEntry>();	

	public SetupListAdapter(Context context) 
	{
		super(context, android.R.layout.simple_list_item_1);		
	}
	
	/**
	 * Only appends to entries and does not call notifyDataSetChanged, so a list already on screen
	 * updates only when that is called.
	 */
	public void addEntry(int id, String name, int modCount, int modId)
	{
		entries.add(new SetupEntry(id, name, modCount, modId));
	}

	/**
	 * getItem and getCount are both served from entries, so the ArrayAdapter's own array, which
	 * this class leaves empty, plays no part in display.
	 */
	@Override
	public String getItem(int position)
	{
		return entries.get(position).getName();
	}
	
	public int getId(int position)
	{
		return entries.get(position).getId();
	}
	
	public int getModCount(int position)
	{
		return entries.get(position).getModCount();
	}
	
	public int getModId(int position)
	{
		return entries.get(position).getModId();
	}	

	@Override
	public int getCount() 
	{
		return entries.size();
	}
	
	public class SetupEntry 
	{	
		private int id;
		private int modCount;
		private int modId;
		private String name;
		
		public SetupEntry(int id, String name, int modCount, int modId)
		{
			this.id = id;
			this.name = name;
			this.modCount = modCount;
			this.modId = modId;
		}
		
		public int getId()
		{
			return id;
		}
		
		public int getModCount()
		{
			return modCount;
		}
		
		public int getModId()
		{
			return modId;
		}
		
		public String getName()
		{
			return name;
		}
	}
}
