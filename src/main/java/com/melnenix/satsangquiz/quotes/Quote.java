/*
 * Holds one quote: its id, text, author and a bookmark flag. QuoteHandler builds these from rows
 * of the quotes table.
 */
package com.melnenix.satsangquiz.quotes;

public class Quote {

	private int id;
	private String shortQuote;
	private String quoteString;
	private boolean isBookmark = false;
	private String autherName;

	/**
	 * Takes the id, the full quote text and the author name, in the order QuoteHandler passes
	 * them; the bookmark flag starts false.
	 */
	public Quote(int id, String quote, String autherName) {
		super();
		this.id = id;
		this.shortQuote = shortQuote;
		this.quoteString = quote;
		this.isBookmark = isBookmark;
		this.autherName = autherName;

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getShortQuote() {
		return shortQuote;
	}

	public void setShortQuote(String shortQuote) {
		this.shortQuote = shortQuote;
	}

	public String getQuoteString() {
		return quoteString;
	}

	public void setQuoteString(String quoteString) {
		this.quoteString = quoteString;
	}

	public boolean isBookmark() {
		return isBookmark;
	}

	public void setBookmark(boolean isBookmark) {
		this.isBookmark = isBookmark;
	}
	
	

	public String getAutherName() {
		return autherName;
	}

	public void setAutherName(String autherName) {
		this.autherName = autherName;
	}

}
