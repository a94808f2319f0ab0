/*
 * Builds the about page from its layout: it reads this app's own versionName from the package
 * manager into the version label, and wires the privacy row to open PrivacyPolicy. If the lookup
 * throws NameNotFoundException, the label keeps whatever text the layout gave it.
 */
package com.fenvivio.antivirus.lite.ActivitiesAndFragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvivio.antivirus.lite.R;

/** The about tab: the app's name and version, and a row that opens the privacy policy. */
public class AboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view itself.
        View view = inflater.inflate(R.layout.about_fragment, container, false);
        try {
            String version = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            ((TextView) view.findViewById(R.id.version_text)).setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds its own package.
        }
        view.findViewById(R.id.privacy_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PrivacyPolicy.class));
            }
        });
        return view;
    }
}
