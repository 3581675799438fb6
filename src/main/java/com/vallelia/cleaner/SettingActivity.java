package com.vallelia.cleaner;

/**
 * The settings screen (opened from the home gear and the checker notification).
 */
public class SettingActivity extends AbsSettingActivity {
}
