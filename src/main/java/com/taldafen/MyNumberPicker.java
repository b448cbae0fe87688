/*
 * NumberPicker whose selection divider is cleared through reflection and whose EditText children
 * get the label_transfer_selected text style when they are added.
 */
package com.taldafen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

import ru.slavaapps.taldafen.R;

public class MyNumberPicker extends NumberPicker {

	public MyNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Hide the selection divider through reflection
		try {
			// Sets the private mSelectionDivider field to null; if the field is absent or not
			// accessible, the exception is swallowed and the divider stays.
			Field f = Class.forName("android.widget.NumberPicker").getDeclaredField("mSelectionDivider");
			f.setAccessible(true);
			f.set(this, null);
		} catch(Exception e){}
	}

	private void styleEditText(View v) {
		boolean editText =  (v instanceof EditText);
		if (editText) 
			((EditText)v).setTextAppearance(getContext(), R.style.label_transfer_selected);
	}
	
	/**
	 * All three addView overloads style the child after adding it, so an EditText gets the style
	 * whichever overload adds it.
	 */
	@Override
	public void addView(View child) {
		super.addView(child);
		styleEditText(child);
	}

	@Override
	public void addView(View child, int index,
			android.view.ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		styleEditText(child);
	}

	@Override
	public void addView(View child, android.view.ViewGroup.LayoutParams params) {
		super.addView(child, params);
		styleEditText(child);
	}
	
}
