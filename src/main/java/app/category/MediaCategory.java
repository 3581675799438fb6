package app.category;

import app.bean.JunkFileInfo;

/**
 * Pictures or videos.
 */
public class MediaCategory extends JunkFileInfo {
}
