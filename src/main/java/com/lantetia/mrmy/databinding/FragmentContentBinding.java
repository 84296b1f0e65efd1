/*
 * Inflates fragment_content and keeps its single RecyclerView as a field, and getRoot gives the
 * fragment's view.
 */
package com.lantetia.mrmy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lantetia.mrmy.R;

/** Stands for the binding that view binding generates from fragment_content.xml. */
public final class FragmentContentBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView recyclerView;

    private FragmentContentBinding(View rootView) {
        this.rootView = rootView;
        // AppRun.tab finds a tab's list by this same recycler_view id in a ContentFragment's view.
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing true for attachToParent makes inflate return the parent, which would then become
        // rootView.
        return new FragmentContentBinding(inflater.inflate(R.layout.fragment_content, parent, attachToParent));
    }
}
