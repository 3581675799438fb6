package com.b.common.manager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of the settings list (see assets/setting.json): view type 1 is a section title, 2 a
 * content row whose switch is stored under its module name. A row with child modules opens them
 * on a page of their own; one with a target class opens that screen.
 */
public class SettingBean implements Serializable {

    private int viewType;
    private String title;
    private String itemTitle;
    private boolean isVisable;
    private boolean showLine;
    private String moduleName;
    private ArrayList<SettingBean> childModule;
    private String targetClassName;
    private String logType;

    public int getViewType() {
        return viewType;
    }

    public String getTitle() {
        return title;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public boolean isIsVisable() {
        return isVisable;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public String getModuleName() {
        return moduleName;
    }

    public ArrayList<SettingBean> getChildModule() {
        return childModule;
    }

    public String getTargetClassName() {
        return targetClassName;
    }

    public String getLogType() {
        return logType;
    }
}
