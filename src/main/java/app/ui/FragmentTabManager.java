/*
 * Swaps fragments inside a single container view, driven by tabs registered under integer indices.
 * selectTab looks up the tab and, unless it is already current, builds one transaction that
 * detaches the previous tab's fragment and attaches or adds the new one, then notifies the
 * listener. A tab's fragment is created lazily on its first selection and cached by class name. As
 * a result, tabs that share a class share one instance. cacheFragment and clearCache affect only
 * tabs that have not been selected yet.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

/**
 * Fragment管理类
 *
 */
public class FragmentTabManager<T> {
    /**
     * Keyed by indices the caller chooses; they need not be contiguous, and adding a tab under an
     * existing index replaces that tab.
     */
    private final SparseArray<TabInfo<T>> tabs = new SparseArray<>();
    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    /**
     * Compared by reference in setCurrentTab to detect reselection; stays null until the first
     * successful selectTab.
     */
    private TabInfo<T> currentTab;
    private HashMap<String, Fragment> fragmentCache;
    private final TabChangeListener<T> tabChangeListener;

    public FragmentTabManager(Context context, int containerId, FragmentManager fragmentManager, TabChangeListener<T> tabChangeListener) {
        this.context = context;
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
        this.tabChangeListener = tabChangeListener;
        this.fragmentCache = new HashMap<>();
    }

    /**
     * 缓存Fragment，已缓存的不覆盖
     *
     * @param fragmentClassName fragment类名
     * @param fragment          fragment
     */
    public void cacheFragment(String fragmentClassName, Fragment fragment) {
        // Empty names, null fragments and names already present are ignored, so the first fragment
        // cached for a class wins.
        if (!TextUtils.isEmpty(fragmentClassName) && fragment != null && !this.fragmentCache.containsKey(fragmentClassName)) {
            fragmentCache.put(fragmentClassName, fragment);
        }
    }

    /**
     * @param fragmentClassName 需要删除的fragment缓存
     */
    public Fragment removeCachedFragment(String fragmentClassName) {
        if (TextUtils.isEmpty(fragmentClassName)) {
            return null;
        }
        return fragmentCache.remove(fragmentClassName);
    }

    /**
     * @param index tab索引
     */
    public void removeTab(int index) {
        // Removal does not detach the tab's fragment or clear currentTab; a removed current tab
        // stays attached until another tab is selected.
        TabInfo<T> tabInfo = tabs.get(index);
        if (tabInfo == null) {
            return;
        }
        tabs.remove(index);
    }

    public Fragment getCachedFragment(String fragmentClassName) {
        if (TextUtils.isEmpty(fragmentClassName)) {
            return null;
        }
        return fragmentCache.get(fragmentClassName);
    }

    /**
     * 通知监听器的改变
     *
     * @param newTabInfo tab info
     * @param oldTabInfo tab info
     */
    private void notifyTabChanged(TabInfo<T> newTabInfo, TabInfo<T> oldTabInfo) {
        if (this.tabChangeListener != null) {
            this.tabChangeListener.onTabChanged(newTabInfo, oldTabInfo);
        }
    }

    /**
     * 清空
     */
    public void clearCache() {
        // Clearing does not affect tabs already selected, because each keeps its own fragment
        // reference in TabInfo.
        if (fragmentCache.size() <= 0) {
            return;
        }
        fragmentCache.clear();
    }


    /**
     * 在指定索引位置添加Tab
     */
    public FragmentTabManager<T> addTab(int index, TabInfo<T> tab) {
        // Returns this so that tab registrations can be chained.
        tabs.put(index, tab);
        return this;
    }

    /**
     * 根据索引位置选择Fragment
     */
    public boolean selectTab(int index) {
        // Returns false for an unregistered index and leaves the current tab unchanged; returns
        // true even when the tab is merely reselected.
        TabInfo<T> newTabInfo = tabs.get(index);
        if (newTabInfo == null) {
            return false;
        }
        setCurrentTab(newTabInfo);
        return true;
    }

    /**
     * 设置当前Tab
     */
    private void setCurrentTab(TabInfo<T> tabInfo) {
        TabInfo<T> oldTabInfo = null;
        if (this.currentTab != null) {
            // Selecting the current tab again runs only the empty reselect hook: no transaction is
            // built and the listener is not called.
            if (this.currentTab == tabInfo) {
                onTabReselected(tabInfo);
                return;
            }
            oldTabInfo = this.currentTab;
        }
        this.currentTab = tabInfo;
        switchFragment(tabInfo, oldTabInfo);
    }

    private void switchFragment(TabInfo<T> newTabInfo, TabInfo<T> oldTabInfo) {
        Fragment fragment;
        // Detaching keeps the old fragment in the FragmentManager with its view destroyed, so a
        // later attach restores it without creating a new instance.
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        if (!(oldTabInfo == null || oldTabInfo.fragment == null)) {
            ft.detach(oldTabInfo.fragment);
        }
        if (newTabInfo != null) {
            if (newTabInfo.fragment == null) {
                // On a tab's first selection, the cached fragment for its class is reused;
                // otherwise one is instantiated with no arguments and cached. The class name also
                // serves as the fragment tag. A cached fragment that another tab already added is
                // attached again instead of added twice.
                if (this.fragmentCache.containsKey(newTabInfo.tabClass.getName())) {
                    fragment = this.fragmentCache.get(newTabInfo.tabClass.getName());
                } else {
                    fragment = Fragment.instantiate(context, newTabInfo.tabClass.getName(), null);
                    this.fragmentCache.put(newTabInfo.tabClass.getName(), fragment);
                }
                newTabInfo.fragment = fragment;
                if (fragment.isAdded() || fragment.isDetached()) {
                    ft.attach(fragment);
                } else {
                    ft.add(this.containerId, newTabInfo.fragment, newTabInfo.tabClass.getName());
                }
            } else {
                ft.attach(newTabInfo.fragment);
            }
        }
        // commit schedules the transaction rather than running it at once, so the listener is
        // notified before the views change; committing after state has been saved throws.
        ft.commit();
        notifyTabChanged(newTabInfo, oldTabInfo);
    }

    private void onTabReselected(TabInfo<T> tabInfo) {
        //预留项,目前不需要处理
    }

    /**
     * fragment is package-private and stays null until the tab's first selection; after that it is
     * reused for every attach.
     */
    public static class TabInfo<T> {
        public Class<?> tabClass;
        public T tabData;
        Fragment fragment;

        public TabInfo(Class<?> tabClass, T argData) {
            this.tabClass = tabClass;
            this.tabData = argData;
        }
    }

    /**
     * oldTabInfo is null on the first selection, since there is no previous tab to detach.
     */
    public interface TabChangeListener<T> {
        /**
         * 提供TabInfo 对象改变时的回调函数
         */
        void onTabChanged(TabInfo<T> newTabInfo, TabInfo<T> oldTabInfo);
    }
}
