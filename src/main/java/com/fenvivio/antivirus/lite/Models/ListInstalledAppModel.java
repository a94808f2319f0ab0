/*
 * Plain holder with a getter and setter for each field. The lists read it through AppListAdapter,
 * and selected is flipped by taps where a list is checkable.
 */
package com.fenvivio.antivirus.lite.Models;

import android.graphics.drawable.Drawable;

/** One installed app as the lists show it; size is the junk found for it, in bytes. */
public class ListInstalledAppModel {
    /**
     * Public, unlike the other fields, so it can be set directly or through setIcon.
     */
    public Drawable icon;
    private String appName;
    private String pkgName;
    private boolean selected;
    /**
     * Stays 0 unless set, and a size of 0 shows no detail in AppListAdapter.
     */
    private long size;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
