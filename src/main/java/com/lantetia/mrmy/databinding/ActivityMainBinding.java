/*
 * Inflates activity_main and looks up all of its views once: setting, the random-content text, an
 * edit box with ok, two rows of labels and a WebView. The activity reads them as final fields
 * instead of calling findViewById again, and getRoot gives the view to set as content.
 */
package com.lantetia.mrmy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lantetia.mrmy.R;

/** Stands for the binding that view binding generates from activity_main.xml. */
public final class ActivityMainBinding implements ViewBinding {
    private final View rootView;
    public final TextView setting;
    public final TextView randomContent;
    public final EditText edit;
    public final TextView ok;
    public final TextView t1;
    public final TextView t2;
    public final TextView tt4;
    public final TextView t5;
    public final TextView t6;
    public final TextView r1;
    public final TextView tz1;
    public final TextView tz2;
    public final TextView ttz4;
    public final TextView tz5;
    public final TextView tz6;
    public final TextView rz1;
    public final WebView webview;

    /**
     * Every lookup runs once against this inflation, so the fields keep these views only, and
     * inflating again builds a new binding with new views.
     */
    private ActivityMainBinding(View rootView) {
        this.rootView = rootView;
        setting = rootView.findViewById(R.id.setting);
        randomContent = rootView.findViewById(R.id.random_content);
        edit = rootView.findViewById(R.id.edit);
        ok = rootView.findViewById(R.id.ok);
        // The ids here run t1, t2, tt4, t5, t6, r1 and then tz1, tz2, ttz4, tz5, tz6, rz1, each
        // named as the field, and renaming one in the XML needs the same change here.
        t1 = rootView.findViewById(R.id.t1);
        t2 = rootView.findViewById(R.id.t2);
        tt4 = rootView.findViewById(R.id.tt4);
        t5 = rootView.findViewById(R.id.t5);
        t6 = rootView.findViewById(R.id.t6);
        r1 = rootView.findViewById(R.id.r1);
        tz1 = rootView.findViewById(R.id.tz1);
        tz2 = rootView.findViewById(R.id.tz2);
        ttz4 = rootView.findViewById(R.id.ttz4);
        tz5 = rootView.findViewById(R.id.tz5);
        tz6 = rootView.findViewById(R.id.tz6);
        rz1 = rootView.findViewById(R.id.rz1);
        // A lookup whose id the layout lacks yields null, and the null shows only when that field
        // is first used.
        webview = rootView.findViewById(R.id.webview);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The root comes back unattached, with no parent to apply its layout attributes.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
