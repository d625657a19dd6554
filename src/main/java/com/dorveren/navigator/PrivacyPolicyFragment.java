/*
 * Shows the privacy policy by loading a fixed web page into the layout's WebView with JavaScript
 * turned on.
 */
package com.dorveren.navigator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Locale;

public class PrivacyPolicyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout root's layout parameters are dropped and the
        // container decides the size.
        View view = inflater.inflate(R.layout.tos_fragment, null);
        WebView myWebView = (WebView) view.findViewById(R.id.myWebView);
        myWebView.getSettings().setJavaScriptEnabled(true);
        String lang = Locale.getDefault().getDisplayLanguage();
        myWebView.loadUrl("http://apps.example/privacy/privacy_policy.html");

        return view;
    }

}
