/*
 * Holds one video as an id, a URL and a title; the video DAO maps these to the video_id, video_url
 * and video_title columns by name.
 */
package com.melnenix.satsangquiz.video;

public class SatsangVideo {
	private int satsangVideoID;
	private String satsangViewoURL;
	private String satsangVideoTitle;
	
	/**
	 * Leaves the id at 0 and the URL and title null; the lookup by id returns this when nothing
	 * matches.
	 */
	public SatsangVideo() {
		super();

	}
	public SatsangVideo(int satsangVideoID, String satsangViewoURL,
			String satsangVideoTitle) {
		super();
		this.satsangVideoID = satsangVideoID;
		this.satsangViewoURL = satsangViewoURL;
		this.satsangVideoTitle = satsangVideoTitle;
	}
	public int getSatsangVideoID() {
		return satsangVideoID;
	}
	public void setSatsangVideoID(int satsangVideoID) {
		this.satsangVideoID = satsangVideoID;
	}
	public String getSatsangViewoURL() {
		return satsangViewoURL;
	}
	public void setSatsangViewoURL(String satsangViewoURL) {
		this.satsangViewoURL = satsangViewoURL;
	}
	public String getSatsangVideoTitle() {
		return satsangVideoTitle;
	}
	public void setSatsangVideoTitle(String satsangVideoTitle) {
		this.satsangVideoTitle = satsangVideoTitle;
	}
}
