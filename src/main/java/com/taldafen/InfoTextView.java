/*
 * Text view whose width is fixed at half the screen width when it is constructed.
 */
package com.taldafen;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.TextView;

public class InfoTextView extends TextView {

	public InfoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Point size = Prefs.getScreenSize(getContext());
		setWidth(size.x/2);
	}

}
