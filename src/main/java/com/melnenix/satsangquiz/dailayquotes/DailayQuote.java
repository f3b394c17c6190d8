/*
 * Holds one daily quote row: its id, its text and its author name. DailayQuoteDAO maps these
 * fields to the quote_id, quote and auther columns.
 */
package com.melnenix.satsangquiz.dailayquotes;

public class DailayQuote {
	private int dailayQuoteID;
	private String dailayQuote;
	private String autherName;
	
	public DailayQuote() {
		super();
	}

	public DailayQuote( int dailayQuoteID, String dailayQuote, String autherName) {
		super();
		this.dailayQuoteID = dailayQuoteID;
		this.dailayQuote = dailayQuote;
		this.autherName = autherName;
	}

	public int getDailayQuoteID() {
		return dailayQuoteID;
	}

	public void setDailayQuoteID(int dailayQuoteID) {
		this.dailayQuoteID = dailayQuoteID;
	}

	public String getDailayQuote() {
		return dailayQuote;
	}

	public void setDailayQuote(String dailayQuote) {
		this.dailayQuote = dailayQuote;
	}

	public String getAutherName() {
		return autherName;
	}

	public void setAutherName(String autherName) {
		this.autherName = autherName;
	}
	
	
	
}
