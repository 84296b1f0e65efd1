/*
 * Inflates activity_my_record and keeps its back label and RecyclerView as fields for the hosting
 * activity, which sets the root from getRoot as its content.
 */
package com.lantetia.mrmy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lantetia.mrmy.R;

/** Stands for the binding that view binding generates from activity_my_record.xml. */
public final class ActivityMyRecordBinding implements ViewBinding {
    private final View rootView;
    public final TextView back;
    public final RecyclerView recyclerView;

    private ActivityMyRecordBinding(View rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        // The RecyclerView comes out of the layout without an adapter or layout manager, and it
        // shows nothing until the screen sets both.
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityMyRecordBinding inflate(LayoutInflater inflater) {
        // The null parent leaves the root unattached until the caller adds it.
        return new ActivityMyRecordBinding(inflater.inflate(R.layout.activity_my_record, null, false));
    }
}
