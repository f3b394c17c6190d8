/*
 * Holds one book's data for the book grid: its id, name, cover image name and URL, PDF name and
 * URL, and the cover once decoded to a bitmap. It has plain getters and setters with no checks.
 */
package com.melnenix.satsangquiz.bean;

import android.graphics.Bitmap;

/**
 * One book of the book grid: stored fields, download URLs and the decoded cover.
 */
public class BookInfo {

	private int bookId;
	private String bookName;
	private String imgName;
	private String imgUrl;
	private String bookPDFName;
	private String pdfUrl;
	/**
	 * Null until set; CustomGrid passes it unchanged to the cover ImageView.
	 */
	private Bitmap coverPageBitmap;

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getBookPDFName() {
		return bookPDFName;
	}

	public void setBookPDFName(String bookPDFName) {
		this.bookPDFName = bookPDFName;
	}

	public String getPdfUrl() {
		return pdfUrl;
	}

	public void setPdfUrl(String pdfUrl) {
		this.pdfUrl = pdfUrl;
	}

	public Bitmap getCoverPageBitmap() {
		return coverPageBitmap;
	}

	public void setCoverPageBitmap(Bitmap coverPageBitmap) {
		this.coverPageBitmap = coverPageBitmap;
	}
}
