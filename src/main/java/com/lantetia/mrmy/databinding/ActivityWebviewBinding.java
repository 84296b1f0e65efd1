/*
 * Inflates activity_webview and keeps its back label, title and WebView as fields. WebViewActivity
 * uses them: back finishes the screen, title shows the "title" extra and the WebView loads the
 * "url" extra.
 */
package com.lantetia.mrmy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lantetia.mrmy.R;

/** Stands for the binding that view binding generates from activity_webview.xml. */
public final class ActivityWebviewBinding implements ViewBinding {
    private final View rootView;
    public final TextView back;
    public final TextView title;
    public final WebView webview;

    private ActivityWebviewBinding(View rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        title = rootView.findViewById(R.id.title);
        // Only the WebView is looked up here, and its settings are left as the layout creates
        // them.
        webview = rootView.findViewById(R.id.webview);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityWebviewBinding inflate(LayoutInflater inflater) {
        // The root is returned without a parent for the activity to set as content.
        return new ActivityWebviewBinding(inflater.inflate(R.layout.activity_webview, null, false));
    }
}
