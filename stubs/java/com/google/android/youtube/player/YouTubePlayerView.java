// Stand-in for the YouTube Android Player API: a player view that shows the cued video id.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
	private final TextView text;
	private String developerKey;
	private String cuedVideoId;

	public YouTubePlayerView(Context context) {
		this(context, null);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		addView(text);
	}

	/**
	 * Succeeds at once with wasRestored false and never fails, whereas the real view initializes
	 * asynchronously through the YouTube service.
	 */
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		this.developerKey = developerKey;
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			public void cueVideo(String videoId) {
				cuedVideoId = videoId;
				text.setText("Video: " + videoId);
			}
		}, false);
	}

	public String getDeveloperKey() {
		return developerKey;
	}

	public String getCuedVideoId() {
		return cuedVideoId;
	}
}
