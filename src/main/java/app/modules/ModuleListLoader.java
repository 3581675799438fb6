/*
 * Builds the list of module groups shown on the main page and delivers it to the view. On a
 * background thread it reads the stored groups from ConfigStore, may append one extra item to the
 * last group, may append a "更多" group whose items depend on remote config flags, and puts a "最近使用"
 * group of recently used items in front. The finished list is posted to the main thread and passed
 * to the view only if one is still attached.
 */
package app.modules;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.b.common.util.AppInstallChecker;
import com.b.common.util.CommonUtil;
import com.privitro.utils.AdUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.allmodule.bean.ModuleBean;
import com.re.co.b.RemoteConfig;

import app.config.ConfigManager;
import app.contract.ModuleListContract;
import app.contract.ModuleListView;
import com.cc.base.BasePresenter;
import com.google.gson.reflect.TypeToken;
import dl.store.ConfigStore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ModuleListLoader extends BasePresenter<ModuleListView> implements ModuleListContract {

    public ModuleListLoader(Context context) {
    }

    @Override
    public void loadModules() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Read and assembled off the main thread; only the final delivery below switches
                // back to it.
                List<ModuleBean> entireList = (List<ModuleBean>) ConfigStore.get(AppProxy.getContext()).read("ams.dat", new TypeToken<List<ModuleBean>>() {}.getType());

                // 添加爱机护卫模块
                if (!entireList.isEmpty() && CommonUtil.isFeatureEnabled() && AdUtils.isAdEnabled() && AppInstallChecker.isInstalled("com.tencent.mm")) {
                    // The extra item goes into the last group of the loaded list.
                    ModuleBean moduleBean = entireList.get(entireList.size() - 1);
                    ModuleBean.ItemBean itemBean = new ModuleBean.ItemBean();
                    itemBean.setName("爱机护卫");
                    itemBean.setPoint("aijihuwei");
                    moduleBean.getList().add(itemBean);
                }

                // The group is added only when at least one of the two remote flags contributed an
                // item.
                if (AdUtils.isAdEnabled()) {
                    // “更多”分组
                    ModuleBean moduleBean = new ModuleBean();
                    moduleBean.setTitle("更多");
                    List<ModuleBean.ItemBean> moreItems = new ArrayList<>();

                    RemoteConfig remoteConfig = ConfigManager.INSTANCE.getRemoteConfig();
                    if (remoteConfig.getCommon().mainPageBaidu) {
                        ModuleBean.ItemBean baiduItem = new ModuleBean.ItemBean();
                        baiduItem.setName(remoteConfig.getTabNames().baiduTab);
                        baiduItem.setPoint("Baidu_SDK");
                        moreItems.add(baiduItem);
                    }
                    if (remoteConfig.getCommon().mainPageKs) {
                        ModuleBean.ItemBean ksItem = new ModuleBean.ItemBean();
                        ksItem.setName(remoteConfig.getTabNames().ksTab);
                        ksItem.setPoint("KuaiShou_Video");
                        moreItems.add(ksItem);
                    }

                    if (moreItems.size() > 0) {
                        moduleBean.setList(moreItems);
                        entireList.add(moduleBean);
                    }
                }

                List<ModuleBean.ItemBean> allItems = new ArrayList<>();
                List<ModuleBean> result = new ArrayList<>();

                // Items are flattened into a separate list, so sorting them leaves the group order
                // and item order in entireList unchanged.
                for (ModuleBean module : entireList) {
                    allItems.addAll(module.getList());
                }
                if (allItems.size() > 0) {
                    ModuleBean recentBean = new ModuleBean();
                    recentBean.setTitle("最近使用");
                    Collections.sort(allItems, new Comparator<ModuleBean.ItemBean>() {
                        @Override
                        public int compare(ModuleBean.ItemBean o1, ModuleBean.ItemBean o2) {
                            // Sorts newest first; comparing through BigDecimal avoids the overflow
                            // a plain subtraction of the two times could hit.
                            return BigDecimal.valueOf(o2.getLastUsedTime()).subtract(BigDecimal.valueOf(o1.getLastUsedTime())).compareTo(BigDecimal.ZERO);
                        }
                    });
                    List<ModuleBean.ItemBean> topItems = new ArrayList<>();
                    // Only the first four sorted items are looked at, and never-used ones (time 0
                    // or less) are skipped. Example: times 50, 20, 0 give a recent group of two
                    // items.
                    for (int i = 0; i < Math.min(4, allItems.size()); i++) {
                        if (allItems.get(i).getLastUsedTime() > 0) {
                            ModuleBean.ItemBean oldItem = allItems.get(i);
                            // Copies get their own background and leave the originals untouched,
                            // since the originals still appear in their groups.
                            ModuleBean.ItemBean item = new ModuleBean.ItemBean();
                            item.setName(oldItem.getName());
                            item.setBgId(R.drawable.ripple_primary);
                            item.setPoint(oldItem.getPoint());
                            topItems.add(item);
                        }
                    }
                    if (topItems.size() > 0) {
                        recentBean.setList(topItems);
                        result.add(recentBean);
                    }
                }

                // 所有模块
                result.addAll(entireList);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been detached while the background thread ran.
                        if (view != null) {
                            view.showModuleList(result);
                        }
                    }
                });

            }
        }).start();
    }
}
