/*
 * Drives a gear ratio screen. Three text fields (spur teeth, pinion teeth, internal ratio) feed
 * one shared TextWatcher. It validates them, stores the raw text in Prefs, shows internal ratio ×
 * spur ÷ pinion and moves the table highlight. The fields are filled from a saved FdrSetup, from
 * the last typed values or from a chassis model, and swipes or taps on the table rewrite the tooth
 * fields through that same watcher. The watcher, the menu and the loaders share currentSetup,
 * setupModified and ignoreTextChanges. createView must run before the other methods, because it
 * binds the views they all touch.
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
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ru.slavaapps.taldafen.R;

public class FdrCalcScreen implements Calculator {
	private Activity activity;
	/**
	 * The saved setup this screen is tied to, or null when there is none. Its title is shown, and
	 * its stored strings are compared with the fields to decide setupModified.
	 */
	private FdrSetup currentSetup = null;
	private TextView setupNameView;
	private EditText spurGearField;	
	private EditText pinionGearField;	
	private EditText internalRatioField;	
	/**
	 * True only when currentSetup exists and some field text differs from it. Only
	 * updateSetupLabel sets it, and prepareOptionsMenu reads it.
	 */
	private boolean setupModified = false;
	/**
	 * While true, the shared watcher returns at once. Loaders set it before filling the first
	 * fields and clear it before the last one, so the final setText triggers exactly one recompute
	 * with all three fields already in place.
	 */
	private boolean ignoreTextChanges = false;
	
	public FdrCalcScreen(Activity activity) {
		this.activity = activity;
	}
	

	// диалог сохранения передачи
	public static class SaveSetupDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)	{
			final MainActivity mainActivity = (MainActivity) this.getActivity();
			final FdrCalcScreen calc = (FdrCalcScreen) mainActivity.getCalc();
			
	        LayoutInflater inflater = mainActivity.getLayoutInflater();
	        View v = inflater.inflate(R.layout.savedialog, null);
	        final EditText nameField = (EditText) v.findViewById(R.id.mod);
	        
			final AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setView(v)
				.setTitle(R.string.entername)
				.setPositiveButton(R.string.ok, null)
				.setNegativeButton(R.string.cancel, null)
				.create();
			
			// Forces the soft keyboard to show whenever the name field gains focus.
			nameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View view, boolean focused) {
					if (focused) {
						dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
			
		    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
		        @Override
		        public void onShow(DialogInterface d) {
		            Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		            b.setOnClickListener(new View.OnClickListener() {
		                @Override
		                public void onClick(View view) {
		        			String name = nameField.getText().toString();
		        			// An empty name is rejected with a toast, and the dialog stays open
		        			// for another try.
		        			if (name.equals("")) {
		        				Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getResources().getString(R.string.nameempty), Toast.LENGTH_LONG).show();
		        				return;
		        			}
		        			
		        			FdrSetup newSetup = calc.newSetupFromFields();
		        			newSetup.setTitle(name);
		        			// A false result from insertFdrSetup is reported as a name clash; the
		        			// current setup and the remembered id change only on success.
		        			if (Prefs.getDatabase(mainActivity).insertFdrSetup(newSetup)) {
		        				calc.setCurrentSetup(newSetup);
		        				calc.updateSetupLabel();
		                        // Remembering the id makes createView reload this setup the next
		                        // time the screen is built.
		                        Prefs.putInt(getActivity(), "LASTLOADEDFDRSETUP", newSetup.getId());	        				
		        				Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getResources().getString(R.string.setupsaved), Toast.LENGTH_LONG).show();
		                        dialog.dismiss();
		        			} else {
		        				Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getResources().getString(R.string.nameexists), Toast.LENGTH_LONG).show();
		        			}
		                }
		            });
		        }
		    });
		    
			return dialog;
		}
	}

	
	// открываем список передач по маркам
	private void openBrands(View view) {
		Intent intent = new Intent(activity, ListBrandsActivity.class);
		activity.startActivity(intent);
	}


	// открываем список своих передач
	private void openMySetups(View view) {
		Intent intent = new Intent(activity, ListMySetupsFDRActivity.class);
		activity.startActivity(intent);
	}


	/**
	 * Binds the views, attaches the shared watcher, the input filters and the table gestures, and
	 * loads the remembered setup last, so the watcher computes the result once from filled fields.
	 */
	@Override
	public void createView() {
		activity.setContentView(R.layout.fdrcalc);
		
		spurGearField = (EditText) activity.findViewById(R.id.spurgear);
		pinionGearField = (EditText) activity.findViewById(R.id.piniongear);
		internalRatioField = (EditText) activity.findViewById(R.id.internalratio);
		setupNameView = (TextView) activity.findViewById(R.id.fdrSetupName);

		// кликом на заголовок открываем список своих передач
		setupNameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openMySetups(view);
			}
		});

		// кликом на строку с параметрами открываем список передач по маркам
		activity.findViewById(R.id.paramsLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openBrands(view);
			}
		});

		final TextView fvalueView = (TextView) activity.findViewById(R.id.fdrvalue);
		final FDRTableView table = (FDRTableView) activity.findViewById(R.id.fdrtable);

		// создаем слушатель с методом для пересчета фактического передаточного числа
		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// Programmatic bulk updates skip both the label refresh and the recompute; the
				// last field set by a loader arrives with the flag cleared.
				if (ignoreTextChanges)
				{
					return;
				}

				// The label is refreshed before validation, so the title style tracks edits even
				// when the input cannot be parsed.
				updateSetupLabel();

				int spurGear;
				int pinionGear;
				double internalRatio;

				// read the values; on any failure the result is cleared in the catch block
				try {
					String spur = spurGearField.getText().toString();
					String pinion = pinionGearField.getText().toString();
					String internal = internalRatioField.getText().toString();

					// сохраняем введенные значения
					Prefs.putString(activity, "FDRSG", spur);
					Prefs.putString(activity, "FDRPG", pinion);
					Prefs.putString(activity, "FDRIG", internal);

					// Parsing happens only after all three strings are stored, so partial or
					// invalid input is still what loadFieldsFromSetup restores when no setup is
					// loaded.
					spurGear = Integer.valueOf(spur);
					pinionGear = Integer.valueOf(pinion);
					internalRatio = Double.valueOf(internal);

					// Zero or negative teeth and ratios below 0.01 are treated as invalid. This
					// also keeps the division below from dividing by zero.
					if (spurGear < 1 || pinionGear < 1 || internalRatio < 0.01)
						throw new Exception();
				} catch (Exception e) {
					// Empty text plus selection (0, 0, 0) is the shared no-result state; the
					// second catch uses it too.
					fvalueView.setText("");
					table.setSelection(0, 0, 0);
					return;
				}

				// calculate value
				Double value = internalRatio * spurGear / pinionGear;

				try {
					// With the defaults 72, 34 and 2.6, the value is 2.6 × 72 ÷ 34 ≈ 5.506 before
					// Prefs.formatValue formats it. The table then highlights the cell for that
					// spur and pinion.
					fvalueView.setText(activity.getString(R.string.fdrvalue, Prefs.formatValue(value)));

					table.setSelection(spurGear, pinionGear, internalRatio);
				} catch (Exception e) {
					fvalueView.setText("");
					table.setSelection(0, 0, 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		};

		spurGearField.addTextChangedListener(textWatcher);
		pinionGearField.addTextChangedListener(textWatcher);
		internalRatioField.addTextChangedListener(textWatcher);

		// Caps the ratio field at seven characters and adds a DecimalPlacesFilter with argument 2.
		// The tooth fields get no filter here.
		internalRatioField.setFilters(new InputFilter[] {
			new InputFilter.LengthFilter(7),
			new BeltParamsActivity.DecimalPlacesFilter(2)
		});

		// кликать по таблице
		// проводить вниз, вверх, влево, вправо
		table.setOnTouchListener(new GestureTouchListener(activity) {
			@Override
			public void onSwipeRight() {
				try {
					// слева
					int spurGear = Integer.valueOf(spurGearField.getText().toString());
					if (spurGear > 1) {
						spurGearField.setText(String.valueOf(spurGear - 1));
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onSwipeLeft() {
				try {
					// справа
					int spurGear = Integer.valueOf(spurGearField.getText().toString());
					if (spurGear < 99999) {
						spurGearField.setText(String.valueOf(spurGear + 1));
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onSwipeUp() {
				try {
					// вверх
					int pinionGear = Integer.valueOf(pinionGearField.getText().toString());
					if (pinionGear < 99999) {
						pinionGearField.setText(String.valueOf(pinionGear + 1));
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onSwipeDown() {
				try {
					// вниз
					int pinionGear = Integer.valueOf(pinionGearField.getText().toString());
					if (pinionGear > 1) {
						pinionGearField.setText(String.valueOf(pinionGear - 1));
					}
				} catch (Exception e) {
				}
			}

			// A tap picks the spur tooth count from the table column under x and the pinion count
			// from the row under y.
			@Override
			public void onTap(float x, float y) {
				try {
					// тап по ячейке таблицы выбирает зубья по её столбцу и строке

					boolean useSpur = false;
					int newSpur = 0;

					int spurGear = Integer.valueOf(spurGearField.getText().toString());
					newSpur = table.columnAt(x);
					// A value is applied only if it differs from the field and lies in 1..99999.
					// For example, with 72/34 showing, a tap at column 75, row 34 changes only the
					// spur field.
					if (newSpur != spurGear && newSpur >= 1 && newSpur <= 99999) {
						useSpur = true;
					}

					boolean usePinion = false;
					int newPinion = 0;

					int pinionGear = Integer.valueOf(pinionGearField.getText().toString());
					newPinion = table.rowAt(y);
					if (newPinion != pinionGear && newPinion >= 1 && newPinion <= 99999) {
						usePinion = true;
					}

					if (useSpur) {
						// When both fields change, the watcher is muted for the spur update so
						// that it runs only once, after the pinion update.
						if (usePinion) {
							ignoreTextChanges = true;
						}

						spurGearField.setText(String.valueOf(newSpur));
					}

					if (usePinion) {
						// Unmuting before the pinion setText lets that single update recompute
						// from both new values.
						ignoreTextChanges = false;
						pinionGearField.setText(String.valueOf(newPinion));
					}
				} catch (Exception e) {
				}
			}
		});

		// загружаем установку из базы данных
		currentSetup = Prefs.getDatabase(activity).getFdrSetup(Prefs.getInt(activity, "LASTLOADEDFDRSETUP", -1));
		// The setup was just looked up by the remembered id, which is -1 when none is stored. When
		// the lookup yields null, the fields fall back to the last typed values.
		loadFieldsFromSetup();
	}


	/**
	 * Loads what a list screen sent. A saved-setup id under EXTRA_MYSETUPID takes precedence over
	 * a model id under EXTRA_MODID, and an id that loads nothing leaves the screen unchanged.
	 */
	@Override
	public void handleNewIntent(Intent intent) {
		// если пришёл экстра с установкой
		int id = intent.getIntExtra("EXTRA_MYSETUPID", -1);

		if (id != -1) {
			FdrSetup setup = Prefs.getDatabase(activity).getFdrSetup(id);
			if (setup != null) {
				// Remembering the id keeps this setup loaded when createView runs again.
				Prefs.putInt(activity, "LASTLOADEDFDRSETUP", setup.getId());
				currentSetup = setup;
				loadFieldsFromSetup();
			}
			// если пришёл экстра с моделью
		} else {
			id = intent.getIntExtra("EXTRA_MODID", -1);
			if (id != -1) {
				CalcModel mod = Prefs.getDatabase(activity).loadChassisMod(id, false);
				if (mod != null) {
					loadFromMod(mod);
				}
			}
		}
	}


	@Override
	public void createOptionsMenu(Menu menu) {
		MenuInflater inflater = activity.getMenuInflater();
		inflater.inflate(R.menu.fdrcalcmenu, menu);
	}


	@Override
	public void prepareOptionsMenu(Menu menu) {
		// The fourth item of fdrcalcmenu is shown only while the fields differ from the loaded
		// setup.
		menu.getItem(3).setVisible(setupModified);
	}


	@Override
	public void handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.clear:
				// обнулить
				currentSetup = null;
				Prefs.putInt(activity, "LASTLOADEDFDRSETUP", -1);
				// The tooth fields are cleared with the watcher muted and the ratio with it
				// active. The watcher therefore runs once, stores three empty strings in Prefs and
				// clears the result when parsing fails.
				ignoreTextChanges = true;
				spurGearField.setText("");
				pinionGearField.setText("");
				ignoreTextChanges = false;
				internalRatioField.setText("");
				break;
			case R.id.savesetup:
				// сохранить установку под тем же именем
				if (currentSetup != null) {
					// Keeps the stored id and name so updateFdrSetup overwrites the same record;
					// nothing changes on screen if it fails.
					FdrSetup setup = newSetupFromFields();
					setup.setId(currentSetup.getId());
					setup.setTitle(currentSetup.getTitle());
					if (Prefs.getDatabase(activity).updateFdrSetup(setup)) {
						// The stored copy becomes the reference, so updateSetupLabel then finds no
						// difference and shows the unmodified style.
						setCurrentSetup(setup);
						updateSetupLabel();
						Toast.makeText(activity, activity.getString(R.string.setupsaved), Toast.LENGTH_LONG).show();
					}
				}
				break;
			case R.id.savesetupas:
				// сохранить установку под новым именем
				SaveSetupDialog dialog = new SaveSetupDialog();
				// Shown as a fragment; when the dialog is created, it finds this screen again
				// through MainActivity.
				dialog.show(activity.getFragmentManager(), null);
				break;
			case R.id.mysetups:
				// открываем список своих передач
				Intent intent = new Intent(activity, ListMySetupsFDRActivity.class);
				activity.startActivity(intent);
				break;
			case R.id.brands:
				// открываем список передач по маркам
				intent = new Intent(activity, ListBrandsActivity.class);
				activity.startActivity(intent);
				break;
			case R.id.about:
				// открываем экран информации
				intent = new Intent(activity, AboutActivity.class);
				intent.putExtra("EXTRA_CALCID", getCalcId());
				activity.startActivity(intent);
				break;
		}
	}


	@Override
	public void resume() {
	}


	@Override
	public int getCalcId() {
		// Identifies this calculator to AboutActivity; InitCalcScreen uses -1 instead.
		return 1;
	}


	@Override
	public void backPressed() {
		// ничего не делаем
	}


	// создаем установку из данных текущего калькулятора
	protected FdrSetup newSetupFromFields() {
		// Id -1 and a null title mark a setup not yet stored. Callers set the title, and the
		// save-setup branch also sets the id, before writing it.
		return new FdrSetup(-1, null, spurGearField.getText().toString(), pinionGearField.getText().toString(), internalRatioField.getText().toString());
	}


	protected void setCurrentSetup(FdrSetup setup) {
		currentSetup = setup;
	}


	// РАБОТА С НАЗВАНИЕМ В ЗАГОЛОВКЕ
	protected void updateSetupLabel() {
		if (currentSetup != null) {
			// The comparison is on exact text, so a ratio typed as 2.60 against a stored 2.6
			// counts as modified.
			setupModified = !spurGearField.getText().toString().equals(currentSetup.getSpurGear()) ||
					!pinionGearField.getText().toString().equals(currentSetup.getPinionGear()) ||
					!internalRatioField.getText().toString().equals(currentSetup.getInternalRatio());
			setupNameView.setText(currentSetup.getTitle());
			setupNameView.setVisibility(View.VISIBLE);
			// The label_transfer style marks a modified setup, and label_transfer_selected an
			// unchanged one.
			setupNameView.setTextAppearance(activity, setupModified ? R.style.label_transfer : R.style.label_transfer_selected);
		} else {
			// With no setup, the label is hidden, and so is the menu item driven by setupModified.
			setupModified = false;
			setupNameView.setVisibility(View.GONE);
		}
	}


	protected void loadFieldsFromSetup() {
		FdrSetup setup = currentSetup;

		// Muted while the tooth fields fill and unmuted before the ratio, so only the last setText
		// recomputes.
		ignoreTextChanges = true;

		if (setup != null) {
			spurGearField.setText(setup.getSpurGear());
			pinionGearField.setText(currentSetup.getPinionGear());
			ignoreTextChanges = false;
			internalRatioField.setText(currentSetup.getInternalRatio());
		} else {
			// Without a setup, the last stored text is restored, or 72, 34 and 2.6 on first run.
			spurGearField.setText(Prefs.getString(activity, "FDRSG", "72"));
			pinionGearField.setText(Prefs.getString(activity, "FDRPG", "34"));
			ignoreTextChanges = false;
			internalRatioField.setText(Prefs.getString(activity, "FDRIG", "2.6"));
		}
	}


	/**
	 * Fills the fields from a chassis model and detaches any saved setup, so the remembered setup
	 * id is cleared and the label hides on the next recompute.
	 */
	protected void loadFromMod(CalcModel mod) {
		currentSetup = null;
		Prefs.putInt(activity, "LASTLOADEDFDRSETUP", -1);

		ignoreTextChanges = true;

		spurGearField.setText(String.valueOf(mod.getSpurGear()));
		pinionGearField.setText(String.valueOf(mod.getPinionGear()));

		ignoreTextChanges = false;

		// The chassis type picks which of the model's gears multiply into the internal ratio; any
		// exception empties the field, which in turn clears the result.
		try {
			// для неизвестного типа модели остаётся 1-к-1
			Double internalRatio = 1.0;

			// внутреннее передаточное число по типу модели
			if (mod.getChassisType() == 1) {
				// Type 1 uses gear4 ÷ gear3, so 40 and 16 give 2.5. Types 2, 5 and 6 multiply two
				// or three such quotients, and type 7 or any other type keeps 1.0.
				internalRatio = Double.valueOf(mod.getGear4()) / mod.getGear3();
			} else if (mod.getChassisType() == 2) {
				internalRatio = (Double.valueOf(mod.getGear4()) / Double.valueOf(mod.getGear3())) * (Double.valueOf(mod.getGear6()) / mod.getGear5());
			} else if (mod.getChassisType() == 3) {
				internalRatio = Double.valueOf(mod.getGear6()) / mod.getGear5();
			} else if (mod.getChassisType() == 4) {
				internalRatio = Double.valueOf(mod.getGear2()) / mod.getGear1();
			} else if (mod.getChassisType() == 5) {
				internalRatio = (Double.valueOf(mod.getGear2()) / Double.valueOf(mod.getGear1())) * (Double.valueOf(mod.getGear4()) / mod.getGear3());
			} else if (mod.getChassisType() == 6) {
				internalRatio = (Double.valueOf(mod.getGear2()) / Double.valueOf(mod.getGear1())
						* (Double.valueOf(mod.getGear4()) / Double.valueOf(mod.getGear3())) * (Double.valueOf(mod.getGear6()) / mod.getGear5()));
			} else if (mod.getChassisType() == 7) {
			}			
			
			// This setText runs unmuted, so it triggers the single recompute for the model's
			// values.
			internalRatioField.setText(Prefs.formatValue(internalRatio));
		} catch (Exception e) {
			internalRatioField.setText("");
		}
	}

}
