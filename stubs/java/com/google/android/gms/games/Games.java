// Stand-in for Google Play Games (play-services-games): leaderboards and achievements need a sign-in.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();

	static void check(GoogleApiClient client) {
		if (!client.isConnected())
			throw new IllegalStateException("not signed in");
	}

	public static class LeaderboardsApi {
		/**
		 * Even with a connected client the score is dropped here, whereas real Play Games submits
		 * it to the leaderboard.
		 */
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			check(client);
		}
	}

	public static class AchievementsApi {
		public void unlock(GoogleApiClient client, String achievementId) {
			check(client);
		}
	}
}
