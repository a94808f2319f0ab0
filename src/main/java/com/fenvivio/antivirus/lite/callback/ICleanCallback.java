package com.fenvivio.antivirus.lite.callback;

/** Steps of a RAM clean, reported by SysRamCleanTask. */
public interface ICleanCallback {
    void onBegin();

    void onFinish();

    void onProgress();
}
