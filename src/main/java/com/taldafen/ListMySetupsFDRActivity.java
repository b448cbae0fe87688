/*
 * Fills the shared setup list screen with FDR setups. Listing, deleting, importing and exporting
 * all go to the database obtained from Prefs.
 */
package com.taldafen;

public class ListMySetupsFDRActivity extends SetupListActivity {

	@Override
	protected boolean canDeleteItem(int id) {
		// After a successful delete, removing the setup stored under LASTLOADEDFDRSETUP sets
		// returnToMain. A failed delete returns false.
		if (Prefs.getDatabase(ListMySetupsFDRActivity.this).deleteFdrSetup(id)){
			int lastid = Prefs.getInt(ListMySetupsFDRActivity.this, "LASTLOADEDFDRSETUP", -1);
			if (id == lastid) returnToMain = true; //если удалили ранее выбранную схему
			return true;
		}
		return false;
	}
	
	@Override
	protected CalcListAdapter createAdapter(){
		return Prefs.getDatabase(ListMySetupsFDRActivity.this).listFdrSetups(ListMySetupsFDRActivity.this);
	}

	@Override
	protected int importFromText(String importText) {
		return Prefs.getDatabase(ListMySetupsFDRActivity.this).importFdrSetups(importText);
	}

	@Override
	protected String exportText() {
		return Prefs.getDatabase(ListMySetupsFDRActivity.this).exportFdrSetups();
	}

}
