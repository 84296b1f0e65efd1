/*
 * Inflates fragment_third and keeps its setting label, description label and RecyclerView as
 * fields, and getRoot gives the fragment's view.
 */
package com.lantetia.mrmy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lantetia.mrmy.R;

/** Stands for the binding that view binding generates from fragment_third.xml. */
public final class FragmentThirdBinding implements ViewBinding {
    private final View rootView;
    public final TextView setting;
    public final TextView desc;
    public final RecyclerView recyclerView;

    private FragmentThirdBinding(View rootView) {
        this.rootView = rootView;
        setting = rootView.findViewById(R.id.setting);
        desc = rootView.findViewById(R.id.desc);
        // The list has no adapter until the fragment sets one.
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentThirdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The fragment should pass false here, because with true inflate returns the parent and
        // that would become rootView.
        return new FragmentThirdBinding(inflater.inflate(R.layout.fragment_third, parent, attachToParent));
    }
}
