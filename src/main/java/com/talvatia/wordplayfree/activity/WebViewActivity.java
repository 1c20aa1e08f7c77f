package com.talvatia.wordplayfree.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.talvatia.wordplayfree.R;

/**
 * Activity used to show the page whose URL is passed in the "url" extra
 */

public class WebViewActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);

		// getExtras() is null without extras, so callers must pass a "url" extra; its value is
		// loaded as given.
		String url = getIntent().getExtras().getString("url");

		View wv = findViewById(R.id.webViewActivity_webView);
		((WebView)wv).loadUrl(url);
	}
}
