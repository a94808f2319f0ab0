package com.fenvivio.antivirus.lite.Models;

/** One row of the smart saving list; type 1 and 2 pick the row layout. No row uses the tag. */
public class smartModel {
    private final String title;
    private final String des;
    private final int icon;
    private final int type;

    public smartModel(String title, String des, int icon, Object tag, int type) {
        this.title = title;
        this.des = des;
        this.icon = icon;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public int getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }
}
