/*
 * Shows the terms of service in a WebView with JavaScript enabled, always loading the same English
 * page whatever the device language.
 */
package com.dorveren.navigator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Locale;

public class TosFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with a null parent, so the container's layout parameters are not applied to the
		// root view.
		View view = inflater.inflate(R.layout.tos_fragment, null);

		WebView myWebView = (WebView) view.findViewById(R.id.myWebView);
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		Locale locale = Locale.getDefault();
		String country = locale.getDisplayLanguage();

		myWebView.loadUrl("http://app.example/tos/mrdc/tos-en.html");

		return view;	        	    	
	}

}
