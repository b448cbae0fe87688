package com.taldafen;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Keeps its own entry list; getItem and getCount read it instead of the ArrayAdapter storage, so
 * each row shows an entry name.
 */
public class SetupListAdapter extends ArrayAdapter<String>
{
	private ArrayList<SetupEntry> entries = new ArrayList<SetupEntry>();	

	public SetupListAdapter(Context context) 
	{
		super(context, android.R.layout.simple_list_item_1);		
	}
	
	/**
	 * Does not notify the view; call notifyDataSetChanged after adding entries.
	 */
	public void addEntry(int id, String name, int primaryValue, int secondaryValue)
	{
		entries.add(new SetupEntry(id, name, primaryValue, secondaryValue));
	}

	@Override
	public String getItem(int position)
	{
		return entries.get(position).getName();
	}
	
	public int getId(int position)
	{
		return entries.get(position).getId();
	}
	
	public int getPrimaryValue(int position)
	{
		return entries.get(position).getPrimaryValue();
	}
	
	public int getSecondaryValue(int position)
	{
		return entries.get(position).getSecondaryValue();
	}	

	@Override
	public int getCount() 
	{
		return entries.size();
	}
	
	public class SetupEntry 
	{	
		private int id;
		private int primaryValue;
		private int secondaryValue;
		private String name;
		
		public SetupEntry(int id, String name, int primaryValue, int secondaryValue)
		{
			this.id = id;
			this.name = name;
			this.primaryValue = primaryValue;
			this.secondaryValue = secondaryValue;
		}
		
		public int getId()
		{
			return id;
		}
		
		public int getPrimaryValue()
		{
			return primaryValue;
		}
		
		public int getSecondaryValue()
		{
			return secondaryValue;
		}
		
		public String getName()
		{
			return name;
		}
	}
}
