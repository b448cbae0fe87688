/*
 * Fills the shared setup list screen with weight setups. Listing, deleting, importing and
 * exporting all go to the database obtained from Prefs.
 */
package com.taldafen;

public class ListMySetupsWeightActivity extends SetupListActivity {

	@Override
	protected boolean canDeleteItem(int id) {
		// After a successful delete, removing the setup stored under LASTLOADEDWEIGHTSETUP sets
		// returnToMain. A failed delete returns false and nothing else changes.
		if (Prefs.getDatabase(ListMySetupsWeightActivity.this).deleteWeightSetup(id)){
			int lastid = Prefs.getInt(ListMySetupsWeightActivity.this, "LASTLOADEDWEIGHTSETUP", -1);
			if (id == lastid) returnToMain = true; //если удалили ранее выбранную схему
			return true;
		}
		return false;
	}
	
	@Override
	protected CalcListAdapter createAdapter(){
		return Prefs.getDatabase(ListMySetupsWeightActivity.this).listWeightSetups(ListMySetupsWeightActivity.this);
	}

	@Override
	protected int importFromText(String importText) {
		return Prefs.getDatabase(ListMySetupsWeightActivity.this).importWeightSetups(importText);
	}

	@Override
	protected String exportText() {
		return Prefs.getDatabase(ListMySetupsWeightActivity.this).exportWeightSetups();
	}

}
