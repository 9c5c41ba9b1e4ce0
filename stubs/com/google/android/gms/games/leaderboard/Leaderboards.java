/** Stand-in for Play services' Leaderboards: keeps each board's best score and answers submits later on the main looper. */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {

	private final Map<String, Long> mBest = new HashMap<>();

	public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
		final Status status = new Status(client.isConnected() ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED);
		if (client.isConnected()) {
			// Only one best score per board id is kept, in memory, with no time spans, unlike the
			// daily, weekly and all-time boards of Play Games.
			mBest.merge(leaderboardId, score, Math::max);
		}
		return callback -> new Handler(Looper.getMainLooper()).post(() -> callback.onResult(() -> status));
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		final Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		if (mBest.containsKey(leaderboardId)) {
			intent.putExtra("bestScore", (long) mBest.get(leaderboardId));
		}
		return intent;
	}

	public interface SubmitScoreResult extends Result {}
}
