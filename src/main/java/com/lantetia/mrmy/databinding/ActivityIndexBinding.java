/*
 * Inflates activity_index once and keeps its container frame and its home, add and person labels
 * as fields, and getRoot gives the inflated root.
 */
package com.lantetia.mrmy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lantetia.mrmy.R;

/** Stands for the binding that view binding generates from activity_index.xml. */
public final class ActivityIndexBinding implements ViewBinding {
    private final View rootView;
    public final FrameLayout container;
    public final TextView home;
    public final TextView add;
    public final TextView person;

    private ActivityIndexBinding(View rootView) {
        this.rootView = rootView;
        // findViewById searches the whole inflated tree, so these ids may sit at any depth, and an
        // id absent from the layout leaves its field null.
        container = rootView.findViewById(R.id.container);
        home = rootView.findViewById(R.id.home);
        add = rootView.findViewById(R.id.add);
        person = rootView.findViewById(R.id.person);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityIndexBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the caller attaches the root itself, for example by
        // setContentView.
        return new ActivityIndexBinding(inflater.inflate(R.layout.activity_index, null, false));
    }
}
