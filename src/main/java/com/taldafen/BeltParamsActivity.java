/*
 * Edits the parameters of a two-pulley toothed belt drive: teeth counts, center distance, belt
 * length, tooth pitch and drawing scale, with an auto-scale switch. Fields are filled from a
 * BeltParams object on create. The save menu item parses them, checks ranges and the BeltCalc
 * minimum distance or length, and only when no check fails writes them back and closes. Distance
 * and length edits clear each other, and input filters cap the digits after the decimal point.
 */
package com.taldafen;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import ru.slavaapps.taldafen.R;

public class BeltParamsActivity extends Activity {
	private TextView pulley1, pulley2, distance, length, toothSize, scale;
	private CheckBox autoScale;
	private BeltParams calculator;

	/**
	 * An empty field counts as zero, so a blank field parses to 0 instead of throwing.
	 */
	private String checkZero(TextView text){
		String t = text.getText().toString();
		return (t.equals(""))? "0" : t;
	}
	
	/**
	 * Each failing check overwrites message, so only the last failure's text is shown. Parse
	 * errors, such as "1.2.3" or a decimal point in a teeth field, fall into the catch and show
	 * the generic text.
	 */
	private void saveParams(){
		String message = null;
		try {
			int t1 = Integer.valueOf(checkZero(pulley1));
			if (t1 < 0) message = getString(R.string.paramnotcorrect);
			int t2 = Integer.valueOf(checkZero(pulley2));
			if (t2 < 0) message = getString(R.string.paramnotcorrect);
			double dis = Double.valueOf(checkZero(distance));
			if (dis < 0.0) message = getString(R.string.paramnotcorrect);
			double len = Double.valueOf(checkZero(length));
			if (len < 0.0) message = getString(R.string.paramnotcorrect);
			double tsize = Double.valueOf(checkZero(toothSize));
			if (tsize < 0.1) message = getString(R.string.paramtnotcorrect);
			double sc =Double.valueOf(checkZero(scale));
			// Scale must stay within 0.001 to 100, the same bounds BeltView.computeMaxScale clamps
			// to.
			if ((sc < 0.001)||(sc > 100.0)) message = getString(R.string.paramscalenotcorrect);
			boolean autoscale = autoScale.isChecked();
			// Distance takes precedence. Length is checked only when distance is 0, and the
			// clear-on-change watchers keep just one of them filled; with neither given, the length
			// is refused.
			if (dis > 0){
				double tmpdis = BeltCalc.minDistance(t1, t2, tsize);
				if (dis < tmpdis) message = getString(R.string.paramdistancenotcorrect, String.valueOf(tmpdis));
			} else {
				double tmplen = BeltCalc.roundBeltLength(t1, t2, tsize);
				if (len < tmplen) message = getString(R.string.paramlengthnotcorrect, String.valueOf(tmplen));
			}
			// The setters and save run only when no check set a message; otherwise the screen
			// stays open and shows a toast.
			if (message == null){
				//Все в порядке, сохраняем параметры
				calculator.setTeeth1(t1);
				calculator.setTeeth2(t2);
				calculator.setDistance(dis);
				calculator.setBeltLength(len);
				calculator.setPitch(tsize);
				calculator.setScale(sc);
				calculator.setAutoScale(autoscale);
				calculator.save(this);
				finish();
			}
		} catch (Exception e) {
			message = getString(R.string.paramnotcorrect);
		}
		if (message != null){
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beltparams);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		pulley1 = (TextView) findViewById(R.id.pulley1);
		pulley2 = (TextView) findViewById(R.id.pulley2);
		distance = (TextView) findViewById(R.id.distance);
		length = (TextView) findViewById(R.id.length);
		toothSize = (TextView) findViewById(R.id.tsize);
		scale = (TextView) findViewById(R.id.scale);
		autoScale = (CheckBox) findViewById(R.id.autoscale);

		// Its getters fill the fields below, and its setters and save take the edited values.
		calculator = new BeltParams(this);
		
		pulley1.setText(String.valueOf(calculator.getTeeth1()));
		pulley2.setText(String.valueOf(calculator.getTeeth2()));
		distance.setText(String.valueOf(calculator.getDistance()));
		length.setText(String.valueOf(calculator.getBeltLength()));
		toothSize.setText(String.valueOf(calculator.getPitch()));
		scale.setText(String.valueOf(calculator.getScale()));

		// These watchers are attached after the fields are filled, so loading both distance and
		// length does not clear either. Later, typing in one field empties the other.
		distance.addTextChangedListener(new ClearOnChangeWatcher(length));
		length.addTextChangedListener(new ClearOnChangeWatcher(distance));
		// One filter instance serves three fields, since it holds only its digit limit: one
		// decimal place for distance, length and pitch, four for scale.
		DecimalPlacesFilter filter1 = new DecimalPlacesFilter(1);
		distance.setFilters(new InputFilter[]{filter1});
		length.setFilters(new InputFilter[]{filter1});
		toothSize.setFilters(new InputFilter[]{filter1});
		scale.setFilters(new InputFilter[]{new DecimalPlacesFilter(4)});
		
		// With auto-scale on, the scale field is disabled and reset to the stored scale.
		autoScale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					autoScale.setTextAppearance(BeltParamsActivity.this, R.style.label_medium_selected);
					scale.setTextAppearance(BeltParamsActivity.this, R.style.label_transfer);
					scale.setEnabled(false);
					scale.setText(String.valueOf(calculator.getScale()));
				} else {
					autoScale.setTextAppearance(BeltParamsActivity.this, R.style.label_medium);
					scale.setTextAppearance(BeltParamsActivity.this, R.style.label_transfer_selected);
					scale.setEnabled(true);
				}
			}
		});
		// Called after the listener is registered, so a stored checked state runs it and disables
		// the scale field.
		autoScale.setChecked(calculator.isAutoScale());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.beltparamsmenu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.save:
			saveParams();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Очищает связанное поле при изменении текста в этом поле
	 *
	 */
	public static class ClearOnChangeWatcher implements TextWatcher {
		private TextView view;
		/**
		 * Static and shared by every watcher. Clearing the partner field fires the partner's
		 * watcher, which sees the lock and returns, so the two fields do not clear each other
		 * back.
		 */
		private static boolean locked = false;

		public ClearOnChangeWatcher(TextView view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void afterTextChanged(Editable s) {
			if (!locked){
				locked = true;
				view.setText("");
				locked = false;
			}
		}
	}

	/**
	 * Входной фильтр, ограничивающий число знаков после запятой
	 *
	 */
	public static class DecimalPlacesFilter implements InputFilter {
		private final int decimalPlaces;

		public DecimalPlacesFilter(int decimalPlaces) {
			this.decimalPlaces = decimalPlaces;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Builds the text as it would read after the edit. It returns "" to drop the edit if
			// more digits follow the first '.' (or, with none, the first ',') than allowed; null
			// keeps it. With limit 1 and "2.5", typing "3" gives "2.53", which has two digits
			// after the point, so the key is dropped. Deletions, where end equals start, always
			// pass.
			if (end > start){
				String text = dest.toString().substring(0, dstart) + source.toString().substring(start, end) + dest.toString().substring(dend);
				int dotPos = text.indexOf('.');
				if (dotPos < 0) dotPos = text.indexOf(',');
				if (dotPos >= 0){
					int len = text.length() - 1 - dotPos;
					if (len > decimalPlaces) {
						return "";
					}
				}
			}
			return null;
		}
	}	
}
