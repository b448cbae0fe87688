/*
 * Row of tabs, one per RatioTriple, each showing a name and the first two gears. setTabs must run
 * before setTabSelection or refreshGears, since both read the child at selectedTab. A tab click
 * moves the selected style to that tab and reports its index to the listener.
 */
package com.taldafen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ru.slavaapps.taldafen.R;

public class TransferTabsView extends LinearLayout {

	/**
	 * Index of the styled tab; starts at 0 and is not range-checked.
	 */
	private int selectedTab = 0;
	private IntValueListener tabListener;
	
	public TransferTabsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A triple whose gears are 17 and 15 shows as "17/15".
	 */
	public String formatGears(RatioTriple v) {
		return String.valueOf(v.getGear1())+"/"+String.valueOf(v.getGear2());
	}
	
	/**
	 * Updates only the selected tab's gear text, taking the triple at the same index from params.
	 */
	public void refreshGears(List<RatioTriple> params) {
		LinearLayout tab = (LinearLayout)getChildAt(selectedTab);
		TextView gearsView = (TextView)tab.findViewById(R.id.gears);
		gearsView.setText(formatGears(params.get(selectedTab)));
	}
	
	public void setOnTabChangedListener(IntValueListener listener) {
		tabListener = listener;
	}
	
	public void setTabSelection(int index) {
		// The old tab is unstyled only when the index changes and a child still exists at the old
		// index, e.g. after setTabs built fewer tabs.
		if ((selectedTab!=index && getChildAt(selectedTab)!=null)) {
			LinearLayout tab = (LinearLayout)getChildAt(selectedTab);
			
			TextView nameView = (TextView)tab.findViewById(R.id.name);
			nameView.setTextAppearance(getContext(), R.style.label_transfer);
			
			TextView gearsView = (TextView)tab.findViewById(R.id.gears);
			gearsView.setTextAppearance(getContext(), R.style.label_transfer);
		}
		
		selectedTab = index;
		
		// An index with no child leaves tab null, so the next line throws a NullPointerException.
		LinearLayout tab = (LinearLayout)getChildAt(index);
		
		TextView nameView = (TextView)tab.findViewById(R.id.name);
		nameView.setTextAppearance(getContext(), R.style.label_transfer_selected);
		
		TextView gearsView = (TextView)tab.findViewById(R.id.gears);
		gearsView.setTextAppearance(getContext(), R.style.label_transfer_selected);
	}
	
	public void setTabs(List<RatioTriple> params) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Each tab gets an equal share of the x from Prefs.getScreenSize, e.g. 1080 over 3 triples
		// gives 360; an empty list throws ArithmeticException from the integer division.
		int w = Prefs.getScreenSize(getContext()).x/params.size();
		OnClickListener tabClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag set in setTabs is the tab's index; a missing listener or an unparsable
				// tag is swallowed by the catch, after the selection has already moved.
				try {
					int index = Integer.valueOf(v.getTag().toString());
					setTabSelection(index);
					tabListener.onValue(index);
					
				} catch (Exception ignored){}
			}
		};
		
		// Old tabs are dropped, but selectedTab keeps its old value.
		removeAllViews();
		for (int i=0;i<params.size();i++) {
			LinearLayout tab = (LinearLayout)inflater.inflate(R.layout.transfertab, null);
			tab.setMinimumWidth(w);
			tab.setTag(i);
			tab.setOnClickListener(tabClickListener);
			
			TextView tmp = (TextView)tab.findViewById(R.id.name);
			tmp.setText(params.get(i).getNameId());
			
			tmp = (TextView)tab.findViewById(R.id.gears);
			tmp.setText(formatGears(params.get(i)));
			
			addView(tab);
		}
	}
}
