package app.category;

import app.bean.JunkFileInfo;

/**
 * Folders of useless or temporary files.
 */
public class FolderCategory extends JunkFileInfo {
}
