/*
 * app_launched runs on each launch. It counts launches and records the first launch time in the
 * "apprater" preferences, then shows the dialog once both thresholds are met. The positive and
 * negative buttons stop all future counting. The neutral button resets both counters. Closing the
 * dialog without a button changes nothing, so the next launch asks again.
 */
package com.quareza.poolmaster.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.quareza.poolmaster.R;

/**
 * Counts launches and, after enough launches and days, asks the player to rate the game.
 */
public class AppRater {

	private final static int DAYS_UNTIL_PROMPT = 3;
	private final static int LAUNCHES_UNTIL_PROMPT = 7;

	public static void app_launched(final Context mContext) {
		final SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
		// Once the flag is set, launches are no longer counted.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A stored 0 means no time has been recorded yet. The neutral button writes 0 back, so the
		// next launch restarts the clock.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", firstLaunch);
		}
		// The count is saved before the check, so it persists whether or not the dialog appears.
		editor.commit();

		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			showRateDialog(mContext, prefs);
		}
	}

	private static void showRateDialog(final Context mContext, final SharedPreferences prefs) {
		new AlertDialog.Builder(mContext)
				.setTitle(R.string.rate_title)
				.setMessage(R.string.rate_message)
				.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The flag is committed before the store page is started.
						prefs.edit().putBoolean("dontshowagain", true).commit();
						mContext.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
					}
				})
				.setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// After a reset, another seven launches and three days from the next
						// recorded launch are needed.
						prefs.edit().putLong("launch_count", 0).putLong("date_firstlaunch", 0).commit();
					}
				})
				.setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("dontshowagain", true).commit();
					}
				})
				.show();
	}
}
