package com.taldafen;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import ru.slavaapps.taldafen.R;

public class ThankTextView extends TextView {

	public ThankTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPaintFlags(getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the whole gesture. Both release and cancel restore the
				// style; only a release opens the link in the tag, which must not be null.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: setTextAppearance(getContext(), R.style.label_transfer); break;
				case MotionEvent.ACTION_UP: 
				case MotionEvent.ACTION_CANCEL: 
					setTextAppearance(getContext(), R.style.label_transfer_selected);
					if (event.getAction() == MotionEvent.ACTION_UP) Prefs.openLink(getContext(),getTag().toString());
					break;
				}
				return true;
			}});
	}

}
