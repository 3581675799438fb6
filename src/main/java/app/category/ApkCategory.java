package app.category;

import app.bean.JunkFileInfo;

/**
 * Installer packages (.apk files).
 */
public class ApkCategory extends JunkFileInfo {
}
