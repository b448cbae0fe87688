/*
 * Base screen for a list of the user's saved setups. Subclasses supply the adapter, the export
 * text, the import parsing and a deletion check. This class wires the list to them: a tap sends
 * the setup id to MainActivity, a long press asks to delete, and the menu copies all setups to the
 * system clipboard or reads them from it.
 */
package com.taldafen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import ru.slavaapps.taldafen.R;

// Базовый экран списка своих установок
public abstract class SetupListActivity extends BaseListActivity {
	/**
	 * When true, back starts MainActivity instead of the default back handling. The action bar
	 * home button takes this same path.
	 */
	protected boolean returnToMain = false;

	/**
	 * Subclasses may refuse a deletion of the item with this id; the default allows every item.
	 */
	protected boolean canDeleteItem(int id) {
		return true;
	}

	// сгенерировать текст для экспорта
	protected String exportText() {
		// The default export text is null; subclasses that offer export override this.
		return null;
	}

	// импортировать текст
	protected int importFromText(String text) {
		// Should return how many setups were added; importSetups rebuilds the list only when the
		// count is above zero.
		return 0;
	}
	
	// создать адаптер списка установок
	protected CalcListAdapter createAdapter() {
		// The default is null; onCreate sets whatever this returns as the list adapter.
		return null;
	}

	@Override
	public void onBackPressed() {
		if (!returnToMain) {
			super.onBackPressed();
		} else {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// создаем адаптер
		CalcListAdapter adapter = createAdapter();
		
		setListAdapter(adapter);

		// слушатель долгого нажатия
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				// открываем диалог удаления
				DeleteSetupDialog dialog = DeleteSetupDialog.newInstance(position);
				// The dialog is given only the list position; it reads the adapter from this
				// activity when it builds itself.
				dialog.show(getFragmentManager(), null);
				return true;
			}
		});

		showEmptyText(R.string.nocustomsetups);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mysetupsmenu, menu);
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// если установка была кликнута, то открываем Activity с ней
		Intent intent = new Intent(this, MainActivity.class);
		// The adapter maps the row position to the stored setup id. The id travels as
		// EXTRA_MYSETUPID, the extra that FdrCalcScreen.handleNewIntent looks for.
		CalcListAdapter adapter = (CalcListAdapter) getListAdapter();

		// передаем ид установки, чтобы ее загрузить
		intent.putExtra("EXTRA_MYSETUPID", adapter.getIdAt(position));
        startActivity(intent);
		super.onListItemClick(l, v, position, id);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
        switch (item.getItemId()) 
        {
            case R.id.importmysetups:
            	importSetups();
            	return true;
            case R.id.exportmysetups:
            	exportSetups();
            	return true;
			case android.R.id.home:
				onBackPressed();
				return true;
	    }
	    
	    return super.onOptionsItemSelected(item);
	}	  

	
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) 
    {
		// Holds true when the list has entries, so the first menu item shows only for a non-empty
		// list.
		boolean isListEmpty = getListAdapter().getCount() > 0;
		
		menu.getItem(0).setVisible(isListEmpty);
        return true;
    }
	
    
    protected void importSetups() {
		// Empty text is the fallback when the clipboard has no clip, no item or no text, since any
		// exception while reading it is swallowed.
		String clipboardText = "";
		
		try {
			// получить системный буфер обмена
		    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		    ClipData clip = clipboard.getPrimaryClip();
		    ClipData.Item item = clip.getItemAt(0);
		    clipboardText = item.getText().toString();
		} catch (Exception e) { }
		
		int count = importFromText(clipboardText);
		// A count of zero keeps the current adapter but still shows the toast, with 0.
		if (count > 0) {
			// обновим адаптер
			setListAdapter(createAdapter());
		}
		
		Toast.makeText(this, getString(R.string.mysetupsimported, count), Toast.LENGTH_LONG).show();		
	}
	
	
	protected void exportSetups() {
		// получить системный буфер обмена
	    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

	    // Replaces the clipboard contents with a plain-text clip labelled with the mysetups
	    // string.
	    ClipData clip = ClipData.newPlainText(getString(R.string.mysetups), exportText());
	    clipboard.setPrimaryClip(clip);
		Toast.makeText(this, getString(R.string.mysetupsexported), Toast.LENGTH_LONG).show();
	}

	// Диалог удаления установки
	public static class DeleteSetupDialog extends DialogFragment 
	{
		/**
		 * Keeps the position in the fragment arguments, so it is still there if the dialog
		 * fragment is recreated.
		 */
		public static DeleteSetupDialog newInstance(int position) 
		{
			DeleteSetupDialog dialog = new DeleteSetupDialog();

			// позиция пункта в списке
			Bundle args = new Bundle();
			args.putInt("position", position);
			dialog.setArguments(args);
			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			// находим активити, в котором находится диалог
			final SetupListActivity activity = (SetupListActivity) getActivity();
			final CalcListAdapter adapter = (CalcListAdapter) activity.getListAdapter();
			
			return new AlertDialog.Builder(getActivity())
			.setTitle(R.string.deletesetup)
			.setMessage(activity.getResources().getString(R.string.deletesetupmessage, adapter.getItem(getArguments().getInt("position"))))
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					// The id at the position is checked first. When canDeleteItem refuses, the
					// dialog closes and the list is left unchanged.
					if (activity.canDeleteItem(adapter.getIdAt(getArguments().getInt("position")))) {
						adapter.removeItem(getArguments().getInt("position"));
						adapter.notifyDataSetChanged();
					}
				}
			})
			.setNegativeButton(R.string.cancel, null)
			.create();
		}
	}
}
