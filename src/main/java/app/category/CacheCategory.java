package app.category;

import app.bean.JunkFileInfo;

/**
 * Cache folders (WeChat mini programs).
 */
public class CacheCategory extends JunkFileInfo {
}
