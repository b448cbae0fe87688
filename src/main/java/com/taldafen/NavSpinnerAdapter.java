/*
 * Supplies the calculator names from app_name_array to the action bar spinner, with separate
 * layouts for the closed spinner and its drop-down rows.
 */
package com.taldafen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ru.slavaapps.taldafen.R;

// адаптер спиннера в ActionBar для переключения калькуляторов
public class NavSpinnerAdapter extends ArrayAdapter<CharSequence>
{
	public NavSpinnerAdapter(Context context) {
		super(context, R.layout.nav_spinner_item, context.getResources().getStringArray(R.array.app_name_array));
		setDropDownViewResource(R.layout.nav_spinner_dropdown_item);
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// The closed spinner view always shows the title at the parent's selected position,
		// whatever position is asked for. Drop-down rows keep their own titles because
		// getDropDownView is not overridden.
		View v = super.getView(position, convertView, parent);
		
		// заносим в текст спиннера название выбранного пункта
		if (v instanceof TextView && parent instanceof AdapterView) {
			((TextView)v).setText(getItem(((AdapterView)parent).getSelectedItemPosition()));
		}
		return v;
	}
}
