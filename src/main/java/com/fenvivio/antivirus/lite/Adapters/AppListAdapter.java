/*
 * Fills each row of the shared app_item layout from a ListInstalledAppModel, inflating a new row
 * only when the list offers none to reuse.
 */
package com.fenvivio.antivirus.lite.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivio.antivirus.lite.Models.ListInstalledAppModel;
import com.fenvivio.antivirus.lite.R;
import com.fenvivio.antivirus.lite.utils.Utils;

import java.util.List;

/** Rows of apps with icon and name, the junk size where there is one, and a check if asked. */
public class AppListAdapter extends ArrayAdapter<ListInstalledAppModel> {
    private final boolean checkable;

    public AppListAdapter(Context context, List<ListInstalledAppModel> apps, boolean checkable) {
        super(context, R.layout.app_item, apps);
        this.checkable = checkable;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row keeps its previous values, so every field below is set on each call,
        // including empty detail text and the check state.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.app_item, parent, false);
        }
        ListInstalledAppModel app = getItem(position);
        ((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(app.getIcon());
        ((TextView) view.findViewById(R.id.app_name)).setText(app.getAppName());
        ((TextView) view.findViewById(R.id.app_detail)).setText(
                app.getSize() > 0 ? Utils.formatShortFileSize(getContext(), app.getSize()) : "");
        CheckBox check = (CheckBox) view.findViewById(R.id.app_check);
        // checkable is fixed for the whole list by the constructor. The check mirrors isSelected,
        // which callers flip before calling notifyDataSetChanged.
        check.setVisibility(checkable ? View.VISIBLE : View.GONE);
        check.setChecked(app.isSelected());
        return view;
    }
}
