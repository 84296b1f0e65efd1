/*
 * Inflates activity_setting once and exposes its back label, the entries s0 to s3 and the version
 * label as fields, so the settings screen wires clicks and text through them, and getRoot gives
 * its content view.
 */
package com.lantetia.mrmy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lantetia.mrmy.R;

/** Stands for the binding that view binding generates from activity_setting.xml. */
public final class ActivitySettingBinding implements ViewBinding {
    private final View rootView;
    public final TextView back;
    public final TextView s0;
    public final TextView s1;
    public final TextView s2;
    public final TextView s3;
    public final TextView version;

    private ActivitySettingBinding(View rootView) {
        this.rootView = rootView;
        back = rootView.findViewById(R.id.back);
        // The four entries are looked up by ids s0 to s3, named as their fields, and an id missing
        // from the XML leaves that field null.
        s0 = rootView.findViewById(R.id.s0);
        s1 = rootView.findViewById(R.id.s1);
        s2 = rootView.findViewById(R.id.s2);
        s3 = rootView.findViewById(R.id.s3);
        version = rootView.findViewById(R.id.version);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root comes back detached, ready for setContentView.
        return new ActivitySettingBinding(inflater.inflate(R.layout.activity_setting, null, false));
    }
}
