/*
 * Inflates activity_editor and looks up its back, save and content views once, so the hosting
 * activity reaches them as fields, and getRoot gives the view to set as content.
 */
package com.lantetia.mrmy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lantetia.mrmy.R;

/** Stands for the binding that view binding generates from activity_editor.xml. */
public final class ActivityEditorBinding implements ViewBinding {
    private final View rootView;
    public final TextView back;
    public final TextView save;
    public final EditText etContent;

    private ActivityEditorBinding(View rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        save = rootView.findViewById(R.id.save);
        etContent = rootView.findViewById(R.id.et_content);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityEditorBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false returns the layout's own root unattached, and
        // the root's layout attributes are not applied against any parent.
        return new ActivityEditorBinding(inflater.inflate(R.layout.activity_editor, null, false));
    }
}
