/*
 * Holds one sponsor's id and name, set in the constructor and read-only after that.
 */
package com.melnenix.satsangquiz.sponser;

/**
 * One row of the sponser table.
 */
public class Sponser {

	private int sponserID;
	private String sponserName;

	public Sponser(int sponserID, String sponserName) {
		this.sponserID = sponserID;
		this.sponserName = sponserName;
	}

	public int getSponserID() {
		return sponserID;
	}

	public String getSponserName() {
		return sponserName;
	}
}
