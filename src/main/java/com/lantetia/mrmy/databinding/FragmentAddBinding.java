/*
 * Inflates fragment_add and keeps its export and setting labels, an edit box with ok, a
 * description label and a RecyclerView as fields. Unlike the activity bindings, inflate takes the
 * fragment's parent and an attach flag.
 */
package com.lantetia.mrmy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lantetia.mrmy.R;

/** Stands for the binding that view binding generates from fragment_add.xml. */
public final class FragmentAddBinding implements ViewBinding {
    private final View rootView;
    public final TextView export;
    public final TextView setting;
    public final EditText edit;
    public final TextView ok;
    public final TextView desc;
    public final RecyclerView recyclerView;

    private FragmentAddBinding(View rootView) {
        this.rootView = rootView;
        // Each field is found once by its id in the inflated tree, and an id absent from the XML
        // leaves the field null.
        export = rootView.findViewById(R.id.export);
        setting = rootView.findViewById(R.id.setting);
        edit = rootView.findViewById(R.id.edit);
        ok = rootView.findViewById(R.id.ok);
        desc = rootView.findViewById(R.id.desc);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentAddBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns the parent instead of the inflated
        // layout, so getRoot would give the parent. A fragment passes its container with false and
        // returns getRoot from onCreateView.
        return new FragmentAddBinding(inflater.inflate(R.layout.fragment_add, parent, attachToParent));
    }
}
