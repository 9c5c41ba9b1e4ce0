/** Stand-in for Play services' Achievements: keeps the unlocked ids and makes the intent that lists them. */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashSet;
import java.util.Set;

public class Achievements {

	private final Set<String> mUnlocked = new LinkedHashSet<>();

	public void unlock(GoogleApiClient client, String id) {
		mUnlocked.add(id);
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS").putExtra("unlocked", mUnlocked.toArray(new String[0]));
	}
}
