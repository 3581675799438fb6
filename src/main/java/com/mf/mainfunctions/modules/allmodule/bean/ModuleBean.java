/*
 * Group bean whose items persist their last-used time in PrefsHelper under the key "module_used_"
 * plus the item's point, so items that share a point share one time.
 */
package com.mf.mainfunctions.modules.allmodule.bean;

import java.util.ArrayList;
import java.util.List;

import app.prefs.PrefsHelper;

/**
 * A group of the module list (data file ams.dat): a title and its items.
 */
public class ModuleBean {
    private String title;
    /**
     * Starts empty so getList is not null before setList is called.
     */
    private List<ItemBean> list = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemBean> getList() {
        return list;
    }

    public void setList(List<ItemBean> list) {
        this.list = list;
    }

    /**
     * A module: its name, the action that opens it (point) and its background.
     */
    public static class ItemBean {
        private String name;
        private String point;
        private int bgId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public int getBgId() {
            return bgId;
        }

        public void setBgId(int bgId) {
            this.bgId = bgId;
        }

        /**
         * Reads the value that markUsed stored for this point's key; markUsed writes the current
         * epoch milliseconds.
         */
        public long getLastUsedTime() {
            return PrefsHelper.getLong("module_used_" + point);
        }

        public void markUsed() {
            PrefsHelper.putLong("module_used_" + point, System.currentTimeMillis());
        }
    }
}
