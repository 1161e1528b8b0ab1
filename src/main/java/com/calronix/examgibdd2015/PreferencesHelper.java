/*
 * Stores each owned purchase as a boolean under its enum name in the app preferences, and caches
 * the ads flag in a static field that stays false until loadSettings runs.
 */
package com.calronix.examgibdd2015;

import android.content.Context;

/**
 * Keeps the purchases the user owns in the "settings" preferences; loadSettings reads them back.
 */
public class PreferencesHelper {

	public enum Purchase { DISABLE_ADS }

	private static boolean adsDisabled;

	public static void loadSettings(Context context) {
		adsDisabled = context.getSharedPreferences(MainActivity.APP_PREFERENCES, Context.MODE_PRIVATE)
				.getBoolean(Purchase.DISABLE_ADS.name(), false);
	}

	public static boolean isAdsDisabled() {
		return adsDisabled;
	}

	public static void savePurchase(Context context, Purchase purchase, boolean owned) {
		context.getSharedPreferences(MainActivity.APP_PREFERENCES, Context.MODE_PRIVATE).edit()
				.putBoolean(purchase.name(), owned).apply();
		// Reloads so isAdsDisabled reflects this purchase at once.
		loadSettings(context);
	}
}
