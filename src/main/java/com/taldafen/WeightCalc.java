/*
 * Runs the weight calculator screen. createView looks up the four corner-weight fields and gives
 * them a shared text watcher that refreshes the setup label and the result, then reloads the setup
 * whose id preferences remember. currentSetup is the loaded setup, and setupModified records
 * whether the fields differ from it; that flag colours the title and decides whether Save is
 * shown. ignoreTextChanges lets setFields fill all four fields with only one recalculation.
 * setCurrentSetup must run before loadFieldsFromSetup, because loadFieldsFromSetup reads
 * currentSetup.
 */
package com.taldafen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ru.slavaapps.taldafen.R;

/**
 * Weight calculator: the four corner weights give the total and the front, left and cross
 * (front-left plus rear-right) shares of it in percent.
 */
public class WeightCalc implements Calculator {
	/**
	 * The views below are found in createView, so createView must run before calculate,
	 * updateSetupLabel or setFields.
	 */
	private Activity activity;
	/**
	 * A null value means no setup is loaded, and the title label is hidden.
	 */
	private WeightSetup currentSetup = null;
	private TextView setupNameView;
	private TextView weightValueView;
	// fl, fr, rl, rr
	private EditText[] weightFields = new EditText[4];
	/**
	 * Recomputed by updateSetupLabel and read by prepareOptionsMenu to show or hide Save.
	 */
	private boolean setupModified = false;
	private boolean ignoreTextChanges = false;

	public WeightCalc(Activity activity) {
		this.activity = activity;
	}

	// диалог сохранения установки под новым именем
	public static class SaveSetupDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The calculator is reached through the hosting MainActivity, so the dialog works only
			// while that activity's current calculator is a WeightCalc; otherwise the cast fails.
			final MainActivity mainActivity = (MainActivity) getActivity();
			final WeightCalc calc = (WeightCalc) mainActivity.getCalc();
			View v = mainActivity.getLayoutInflater().inflate(R.layout.savedialog, null);
			final EditText nameField = (EditText) v.findViewById(R.id.mod);

			final AlertDialog dialog = new AlertDialog.Builder(mainActivity)
				.setView(v)
				.setTitle(R.string.entername)
				.setPositiveButton(R.string.ok, null)
				.setNegativeButton(R.string.cancel, null)
				.create();

			// The dialog stays open on an empty or taken name.
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface d) {
					// The listener is set in onShow because getButton returns the button only once
					// the dialog is shown. Replacing the default listener keeps the dialog open
					// until dismiss is called.
					dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							String name = nameField.getText().toString();
							// The message starts as "name exists" and changes only for an empty
							// name or a successful insert, so a refused insert is reported as a
							// taken name.
							int message = R.string.nameexists;
							if (name.equals("")) {
								message = R.string.nameempty;
							} else {
								// A new setup is built with id -1, the same value setCurrentSetup
								// stores when there is no setup.
								WeightSetup newSetup = calc.newSetupFromFields(-1, name);
								if (Prefs.getDatabase(mainActivity).insertWeightSetup(newSetup)) {
									calc.setCurrentSetup(newSetup);
									message = R.string.setupsaved;
									dialog.dismiss();
								}
							}
							// One toast reports all three outcomes, including success.
							Toast.makeText(mainActivity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
						}
					});
				}
			});
			return dialog;
		}
	}

	@Override
	public void createView() {
		activity.setContentView(R.layout.weightcalc);
		weightFields[0] = (EditText) activity.findViewById(R.id.weightfl);
		weightFields[1] = (EditText) activity.findViewById(R.id.weightfr);
		weightFields[2] = (EditText) activity.findViewById(R.id.weightrl);
		weightFields[3] = (EditText) activity.findViewById(R.id.weightrr);
		weightValueView = (TextView) activity.findViewById(R.id.weightvalue);
		setupNameView = (TextView) activity.findViewById(R.id.weightSetupName);

		// кликом на заголовок открываем список своих установок
		setupNameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activity.startActivity(new Intent(activity, ListMySetupsWeightActivity.class));
			}
		});

		// One watcher serves all four fields. afterTextChanged fires after every edit, so each
		// keystroke refreshes the label and the result unless setFields has paused it.
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (!ignoreTextChanges) {
					updateSetupLabel();
					calculate();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		};
		for (EditText field : weightFields) {
			field.addTextChangedListener(textWatcher);
		}

		// On first start the stored id defaults to -1. Whatever getWeightSetup returns becomes
		// current, and when it is null loadFieldsFromSetup leaves the fields untouched.
		setCurrentSetup(Prefs.getDatabase(activity).getWeightSetup(Prefs.getInt(activity, "LASTLOADEDWEIGHTSETUP", -1)));
		loadFieldsFromSetup();
	}

	// пересчитать распределение веса; пустое или неверное поле или нулевой итог очищает результат
	protected void calculate() {
		try {
			double fl = Double.valueOf(weightFields[0].getText().toString());
			double fr = Double.valueOf(weightFields[1].getText().toString());
			double rl = Double.valueOf(weightFields[2].getText().toString());
			double rr = Double.valueOf(weightFields[3].getText().toString());
			double total = fl + fr + rl + rr;
			// Throwing reuses the catch that clears the result. It also keeps the shares from
			// dividing by zero, which for doubles would print NaN or Infinity instead of failing.
			if (total == 0)
				throw new Exception();
			// Example: weights 400, 400, 600 and 600 give a total of 2000. Front is
			// (400+400)*100/2000 = 40, left is (400+600)*100/2000 = 50 and cross is
			// (400+600)*100/2000 = 50, printed as "2000", "40", "50" and "50".
			weightValueView.setText(activity.getString(R.string.weightvalue, Prefs.formatValue(total),
					Prefs.formatValue((fl + fr) * 100 / total), Prefs.formatValue((fl + rl) * 100 / total),
					Prefs.formatValue((fl + rr) * 100 / total)));
		} catch (Exception e) {
			weightValueView.setText("");
		}
	}

	@Override
	public void handleNewIntent(Intent intent) {
		// An intent without EXTRA_MYSETUPID asks for id -1. When no setup comes back, the current
		// setup and the fields stay as they were.
		WeightSetup setup = Prefs.getDatabase(activity).getWeightSetup(intent.getIntExtra("EXTRA_MYSETUPID", -1));
		if (setup != null) {
			setCurrentSetup(setup);
			loadFieldsFromSetup();
		}
	}

	@Override
	public void createOptionsMenu(Menu menu) {
		activity.getMenuInflater().inflate(R.menu.weightcalcmenu, menu);
	}

	@Override
	public void prepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.savesetup).setVisible(setupModified);
	}

	@Override
	public void handleMenuItem(MenuItem item) {
		Intent intent = null;
		switch (item.getItemId()) {
			case R.id.clear:
				// Dropping the setup first sets the remembered id to -1, so the label refreshes
				// that follow find no setup and keep the title hidden.
				setCurrentSetup(null);
				setFields("", "", "", "");
				break;
			case R.id.savesetup:
				// сохранить установку под тем же именем
				if (currentSetup != null) {
					WeightSetup setup = newSetupFromFields(currentSetup.getId(), currentSetup.getTitle());
					if (Prefs.getDatabase(activity).updateWeightSetup(setup)) {
						// The saved copy matches the fields, so once it is current setupModified
						// becomes false and Save hides again.
						setCurrentSetup(setup);
						Toast.makeText(activity, activity.getString(R.string.setupsaved), Toast.LENGTH_LONG).show();
					}
				}
				break;
			case R.id.savesetupas:
				new SaveSetupDialog().show(activity.getFragmentManager(), null);
				break;
			case R.id.mysetups:
				intent = new Intent(activity, ListMySetupsWeightActivity.class);
				break;
			case R.id.about:
				intent = new Intent(activity, AboutActivity.class);
				// The about screen receives the value from getCalcId, which is 3 for this
				// calculator.
				intent.putExtra("EXTRA_CALCID", getCalcId());
				break;
		}
		if (intent != null)
			activity.startActivity(intent);
	}

	@Override
	public void resume() {
	}

	@Override
	public int getCalcId() {
		return 3;
	}

	@Override
	public void backPressed() {
	}

	protected WeightSetup newSetupFromFields(int id, String title) {
		// The arguments go in the order fl, fr, rl, rr, which matches the weightFields indices 0
		// to 3 and the WeightSetup constructor.
		return new WeightSetup(id, title, weightFields[0].getText().toString(), weightFields[1].getText().toString(),
				weightFields[2].getText().toString(), weightFields[3].getText().toString());
	}

	// запоминает установку, чтобы открыть её при следующем запуске (-1, если её нет)
	protected void setCurrentSetup(WeightSetup setup) {
		currentSetup = setup;
		Prefs.putInt(activity, "LASTLOADEDWEIGHTSETUP", setup == null ? -1 : setup.getId());
		// The label is compared against the fields as they stand. When a setup is loaded
		// afterwards, the watcher refreshes the label again once the last field changes.
		updateSetupLabel();
	}

	protected void updateSetupLabel() {
		if (currentSetup != null) {
			// The comparison is by exact text, so changing "40" to "40.0" counts as a change and
			// shows Save.
			WeightSetup fields = newSetupFromFields(0, null);
			setupModified = !fields.getWeightFl().equals(currentSetup.getWeightFl()) ||
					!fields.getWeightFr().equals(currentSetup.getWeightFr()) ||
					!fields.getWeightRl().equals(currentSetup.getWeightRl()) ||
					!fields.getWeightRr().equals(currentSetup.getWeightRr());
			setupNameView.setText(currentSetup.getTitle());
			setupNameView.setVisibility(View.VISIBLE);
			// A changed setup gets the label_transfer style, and an unchanged one gets
			// label_transfer_selected.
			setupNameView.setTextAppearance(activity, setupModified ? R.style.label_transfer : R.style.label_transfer_selected);
		} else {
			setupModified = false;
			setupNameView.setVisibility(View.GONE);
		}
	}

	protected void loadFieldsFromSetup() {
		if (currentSetup != null) {
			setFields(currentSetup.getWeightFl(), currentSetup.getWeightFr(), currentSetup.getWeightRl(), currentSetup.getWeightRr());
		}
	}

	// заполняем поля с одним пересчётом в конце
	private void setFields(String fl, String fr, String rl, String rr) {
		// The flag is lowered before the last setText, so only that change reaches the watcher.
		// The watcher then recalculates from all four new values and refreshes the label once.
		ignoreTextChanges = true;
		weightFields[0].setText(fl);
		weightFields[1].setText(fr);
		weightFields[2].setText(rl);
		ignoreTextChanges = false;
		weightFields[3].setText(rr);
	}
}
