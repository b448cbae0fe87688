/*
 * Static helpers shared by the screens. Every preference read and write goes through the app's
 * default SharedPreferences, and every write is committed with apply. The other helpers open the
 * setups database, read display metrics, Base64-encode text, format numbers and open links.
 */
package com.taldafen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

// общие помощники: настройки, база, размеры экрана, формат чисел, ссылки
public class Prefs {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	/**
	 * apply updates the in-memory copy at once and writes to disk in the background, so a read
	 * straight after already sees the new value.
	 */
	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	/**
	 * Each call builds a new SetupDatabase object, so callers do not share one instance.
	 */
	public static SetupDatabase getDatabase(Context context) {
		return new SetupDatabase(context);
	}

	/**
	 * The display size in pixels.
	 */
	public static Point getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * Uses the system density rather than a context's. For example, 3 dp at density 1.5 gives 4.5,
	 * which rounds to 5 px.
	 */
	public static int dpToPx(int dp) {
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * Base64 of the UTF-8 text: the form titles are stored and exported in.
	 */
	public static String encode(String text) {
		// NO_WRAP keeps the result on a single line, with no line breaks inside the stored value.
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static String decode(String text) {
		return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
	}

	/**
	 * A dot and at most two decimals, e.g. 5.5058 gives "5.51" and 2.6 gives "2.6".
	 */
	public static String formatValue(double value) {
		// The US symbols fix the decimal separator as a dot whatever the device locale, so a
		// German device still shows "5.51" and not "5,51".
		return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
	}

	public static void openLink(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	// страница приложения в магазине
	public static void rateApp(Context context) {
		openLink(context, "market://details?id=" + context.getPackageName());
	}
}
