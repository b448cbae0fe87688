package com.taldafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ru.slavaapps.taldafen.R;

// What the tests do on the screens as a user would
class Screens {

	// MainActivity started as Android starts it, on the calculator chosen before
	static ActivityController<MainActivity> startAt(int calcId) {
		Prefs.putInt(RuntimeEnvironment.getApplication(), "LASTCALCID1", calcId);
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	// the screen that the last tap on this one opened
	static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup();
	}

	// the intent that the last tap on this one sent back to MainActivity
	static Intent sentToMain(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!intent.getComponent().getClassName().equals(MainActivity.class.getName())) throw new AssertionError(intent);
		return intent;
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static boolean menuShows(Activity activity, int itemId) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu.findItem(itemId).isVisible();
	}

	// Save as: types the name and taps OK; returns the dialog, still showing when the name is refused
	static AlertDialog saveAs(Activity activity, String name) {
		shadowOf(activity).clickMenuItem(R.id.savesetupas);
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.mod)).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	// the name is refused with this message and the dialog stays
	static void saveAsRefused(Activity activity, String name, int messageId) {
		AlertDialog dialog = saveAs(activity, name);
		if (!dialog.isShowing() || !activity.getString(messageId).equals(toast())) throw new AssertionError(toast());
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void tap(View view, float x, float y) {
		swipe(view, x, y, 0, 0);
	}

	// a finger from (x, y) moved by (dx, dy) in 20 ms
	static void swipe(View view, float x, float y, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	// runs the view's onDraw, as the screen does
	static void draw(View view) {
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	// taps the row that stands for this id; returns the row's text
	static String choose(ListActivity list, int id) {
		ListAdapter adapter = list.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			int rowId = adapter instanceof SetupListAdapter ? ((SetupListAdapter) adapter).getId(i) : ((CalcListAdapter) adapter).getIdAt(i);
			if (rowId == id) {
				shadowOf(list.getListView()).performItemClick(i);
				return adapter.getItem(i).toString();
			}
		}
		throw new AssertionError("no row " + id);
	}

	// a long press on the row, then Yes
	static void delete(ListActivity list, int position) {
		ListView listView = list.getListView();
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, position, 0);
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
