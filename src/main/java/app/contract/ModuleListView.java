/*
 * Receives the loaded module groups to draw, as ModuleListManager does on the done page.
 */
package app.contract;

import com.mf.mainfunctions.modules.allmodule.bean.ModuleBean;

import java.util.List;

import app.mvp.MvpView;

public interface ModuleListView extends MvpView {

    void showModuleList(List<ModuleBean> modules);
}
