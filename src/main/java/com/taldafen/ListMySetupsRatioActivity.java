/*
 * Fills the shared setup list screen with custom mods. Listing, deleting, importing and exporting
 * all go to the database obtained from Prefs.
 */
package com.taldafen;

public class ListMySetupsRatioActivity extends SetupListActivity {

	@Override
	protected boolean canDeleteItem(int id) {
		// After a successful delete, an id equal to the LASTLOADEDCHASSIS value sets returnToMain.
		// A failed delete returns false.
		if (Prefs.getDatabase(ListMySetupsRatioActivity.this).deleteMod(id)){
			int lastid = Prefs.getInt(this, "LASTLOADEDCHASSIS", -1);
			if (id == lastid) returnToMain = true; //если удалили ранее выбранную схему
			return true;
		}
		return false;
	}
	
	@Override
	protected CalcListAdapter createAdapter(){
		return Prefs.getDatabase(ListMySetupsRatioActivity.this).listCustomMods(ListMySetupsRatioActivity.this);
	}
	
	@Override
	protected int importFromText(String importText) {
		return Prefs.getDatabase(ListMySetupsRatioActivity.this).importMods(importText);
	}

	@Override
	protected String exportText() {
		return Prefs.getDatabase(ListMySetupsRatioActivity.this).exportCustomMods();
	}

}
