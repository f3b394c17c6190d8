/*
 * Holds a developer key as a public constant for other classes.
 */
package com.melnenix.satsangquiz;

public class Config {

	public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";

}
