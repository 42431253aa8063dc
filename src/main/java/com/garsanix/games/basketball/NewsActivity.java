/*
 * Full-screen activity that shows the page at the URL passed under URL_KEY in a WebView, with the
 * window's progress bar following page loading; with no URL it finishes at once.
 */
package com.garsanix.games.basketball;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class NewsActivity extends Activity {
	public static final String URL_KEY = "Url";
	
	private String url;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			url = extras.getString(URL_KEY);
		}
		if (url == null) {
			finish();
			return;
		}

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestFeature must run before setContentView, or the window throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		
		WebView webView = new WebView(this);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// WebView reports 0–100 while the window progress bar spans 0–10000, so 45 becomes
				// 4500.
				NewsActivity.this.setProgress(progress * 100);
			}
		});
		
		webView.loadUrl(url);

		setContentView(webView);
		
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
		Window.PROGRESS_VISIBILITY_ON);
	}
}
