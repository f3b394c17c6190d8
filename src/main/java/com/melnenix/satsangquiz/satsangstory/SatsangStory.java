/*
 * Holds one story as an id, a subject and a detail text; the story DAO builds it from the table's
 * first three columns and writes it back through the getters.
 */
package com.melnenix.satsangquiz.satsangstory;

public class SatsangStory {

	private int storyId;
	private String storySubject;
	private String storyDetail;

	/**
	 * Leaves the id at 0 and both texts null; the lookup by id returns such an object when no row
	 * matches.
	 */
	public SatsangStory() {

	}

	public SatsangStory(int id, String subject, String detail) {
		super();
		this.storyId = id;
		this.storySubject = subject;
		this.storyDetail = detail;
	}

	public int getStoryId() {
		return storyId;
	}

	public void setStoryId(int storyId) {
		this.storyId = storyId;
	}

	public String getStorySubject() {
		return storySubject;
	}

	public void setStorySubject(String storySubject) {
		this.storySubject = storySubject;
	}

	public String getStoryDetail() {
		return storyDetail;
	}

	public void setStoryDetail(String storyDetail) {
		this.storyDetail = storyDetail;
	}

	@Override
	public String toString() {
		return "" + storyId + " " + storySubject + " " + storyDetail;
	}
}
