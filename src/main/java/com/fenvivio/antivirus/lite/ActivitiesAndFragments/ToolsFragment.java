/*
 * Inflates the tools page and sends both rows to one onClick. That method picks the screen to open
 * from the clicked view's id.
 */
package com.fenvivio.antivirus.lite.ActivitiesAndFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvivio.antivirus.lite.AppTaskActivity;
import com.fenvivio.antivirus.lite.R;

/** The tools tab: rows that open the settings and the app manager. */
public class ToolsFragment extends Fragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tools_fragment, container, false);
        view.findViewById(R.id.settings_row).setOnClickListener(this);
        view.findViewById(R.id.manage_apps_row).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any id other than settings_row opens AppTaskActivity. A new row therefore needs its own
        // case before this fallback.
        Class<?> screen = v.getId() == R.id.settings_row ? SettingsActivity.class : AppTaskActivity.class;
        startActivity(new Intent(getActivity(), screen));
    }
}
