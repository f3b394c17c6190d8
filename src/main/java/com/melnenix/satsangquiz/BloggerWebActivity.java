/*
 * Opens a full-screen WebView and loads the page named by the blog_url string resource.
 */
package com.melnenix.satsangquiz;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the Satsang Gyan blog in a WebView.
 */
public class BloggerWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// A plain WebViewClient keeps links clicked in the page inside this WebView instead of
		// handing them to another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getString(R.string.blog_url));
	}
}
