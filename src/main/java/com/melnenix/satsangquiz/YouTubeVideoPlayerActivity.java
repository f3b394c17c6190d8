/*
 * Plays one YouTube video whose id comes in the VIDEO_URL extra, with the VIDEO_TITLE extra shown
 * above the player. The player view is initialized in onCreate and reports back through the two
 * listener methods here.
 */
package com.melnenix.satsangquiz;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays one video, given by its id in VIDEO_URL, under its title.
 */
public class YouTubeVideoPlayerActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	/**
	 * Intent extra keys that the starting screen has to set; a missing extra reads as null.
	 */
	public static final String VIDEO_URL = "video_url";
	public static final String VIDEO_TITLE = "video_title";

	private String videoUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youtube_player);
		videoUrl = getIntent().getStringExtra(VIDEO_URL);
		((TextView) findViewById(R.id.txtVideoTitle)).setText(getIntent().getStringExtra(
				VIDEO_TITLE));
		((YouTubePlayerView) findViewById(R.id.youtube_view)).initialize(
				Config.DEVELOPER_KEY, this);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// A restored player already holds its video, so cueing happens only on a first start;
		// cueVideo loads the video without starting playback.
		if (!wasRestored) {
			player.cueVideo(videoUrl);
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		// The failure reason is only shown to the user, and the screen stays open without a
		// working player.
		Toast.makeText(this, "Video player error: " + errorReason, Toast.LENGTH_LONG).show();
	}
}
