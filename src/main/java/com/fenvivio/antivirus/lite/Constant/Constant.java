package com.fenvivio.antivirus.lite.Constant;

/**
 * Names shared across the app: the settings store and its keys, and the broadcast action that
 * Notification_Service sends on each posted notification (PKG_NAME + ".broad" is its command
 * action).
 */
public class Constant {
    public static final String PKG_NAME = "com.fenvivio.antivirus.lite";
    public static final String MAIN_DB_PREFERENCE = "mainDb";
    public static final String SCREEN_LOCK_BOOST = "screen_lock_boost";
    public static final String SHOW_RESULT_BOOST = "show_result_boost";
    public static final String SCAN_MEMORY_CACHE = "scan_memory_cache";
    public static final String AUTO_CLEAN_CACHE = "auto_clean_cache";
    public static final String ENABLE_SCREEN_LOCK = "enable_screen_lock";
    public static final String ENABLE_SMART_CHARGE = "enable_smart_charge";
}
