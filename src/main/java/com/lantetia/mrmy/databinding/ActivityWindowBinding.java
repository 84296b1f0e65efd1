/*
 * Inflates activity_window and keeps its back label, title, TabLayout and ViewPager2 as fields,
 * and getRoot gives the content view.
 */
package com.lantetia.mrmy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lantetia.mrmy.R;

/** Stands for the binding that view binding generates from activity_window.xml. */
public final class ActivityWindowBinding implements ViewBinding {
    private final View rootView;
    public final TextView back;
    public final TextView title;
    public final TabLayout tab;
    public final ViewPager2 pager;

    private ActivityWindowBinding(View rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        title = rootView.findViewById(R.id.title);
        // The tab strip and pager are separate views found by id, and nothing here links them, so
        // the screen has to connect the tabs to the pager's pages itself.
        tab = rootView.findViewById(R.id.tab);
        pager = rootView.findViewById(R.id.pager);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityWindowBinding inflate(LayoutInflater inflater) {
        // The null parent leaves the root detached for setContentView.
        return new ActivityWindowBinding(inflater.inflate(R.layout.activity_window, null, false));
    }
}
