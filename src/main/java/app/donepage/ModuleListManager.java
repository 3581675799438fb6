package app.donepage;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.allmodule.bean.ModuleBean;

import java.util.List;

import app.EventLogger;
import app.IntentDataBundle;
import app.contract.ModuleListView;
import app.modules.ModuleListLoader;
import app.navigation.ActivityNavigator;

/**
 * The done page's module list: the result line, then the groups of {@link ModuleListLoader}; an
 * item opens its screen through its point.
 */
public class ModuleListManager implements ModuleListView {
    private final Activity activity;
    private final String reportSource;
    private final ModuleListLoader loader;
    private LinearLayout modulesView;

    public ModuleListManager(Activity activity, int cardType, String reportSource, String state) {
        this.activity = activity;
        this.reportSource = reportSource;
        this.loader = new ModuleListLoader(activity);
    }

    public void bind(View top, Object result) {
        TextView resultView = top.findViewById(R.id.tv_done_result);
        if (result instanceof Long && (Long) result > 0) {
            resultView.setText(activity.getString(R.string.done_result_size,
                    Formatter.formatFileSize(activity, (Long) result)));
        } else {
            resultView.setText(R.string.done_result);
        }
        modulesView = top.findViewById(R.id.ll_modules);
        loader.attachView(this);
        loader.loadModules();
    }

    @Override
    public void showModuleList(List<ModuleBean> modules) {
        if (activity.isFinishing()) {
            return;
        }
        modulesView.removeAllViews();
        for (ModuleBean module : modules) {
            TextView title = (TextView) activity.getLayoutInflater().inflate(R.layout.item_done_module_title, modulesView, false);
            title.setText(module.getTitle());
            modulesView.addView(title);
            for (ModuleBean.ItemBean item : module.getList()) {
                TextView itemView = (TextView) activity.getLayoutInflater().inflate(R.layout.item_done_module, modulesView, false);
                itemView.setText(item.getName());
                if (item.getBgId() != 0) {
                    itemView.setBackgroundResource(item.getBgId());
                }
                itemView.setOnClickListener(v -> open(item));
                modulesView.addView(itemView);
            }
        }
    }

    private void open(ModuleBean.ItemBean item) {
        item.markUsed();
        EventLogger.log("DonePage_Module_Click", "Point=" + item.getPoint(), "funcName=" + reportSource);
        IntentDataBundle bundle = new IntentDataBundle();
        bundle.setAction(item.getPoint());
        ActivityNavigator.navigate(activity, bundle);
    }
}
