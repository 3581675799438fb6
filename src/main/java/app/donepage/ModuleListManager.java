/*
 * Fills the done page when the module list stands in for the ad card: bind writes the result line,
 * hands itself to a ModuleListLoader as its view and starts loading, and the loader calls back
 * showModuleList, which inflates a title row per group and a clickable row per item. A click marks
 * the item used, logs it with the report source and navigates with the item's point as the intent
 * action. ResultManager shares showResult, so both layouts phrase the result alike.
 */
package app.donepage;

import android.app.Activity;
import android.content.Context;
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
    /** NativeDoneActivity's card type of the notification organizer. */
    private static final int NOTI_ORGANIZER = 6;
    private final Activity activity;
    private final int cardType;
    private final String reportSource;
    private final ModuleListLoader loader;
    /**
     * Set only in bind, so showModuleList relies on bind having run first.
     */
    private LinearLayout modulesView;

    public ModuleListManager(Activity activity, int cardType, String reportSource, String state) {
        this.activity = activity;
        this.cardType = cardType;
        this.reportSource = reportSource;
        this.loader = new ModuleListLoader(activity);
    }

    public void bind(View top, Object result) {
        showResult(top.findViewById(R.id.tv_done_result), cardType, result);
        modulesView = top.findViewById(R.id.ll_modules);
        // The view is attached before loadModules so the loader has somewhere to deliver the list.
        loader.attachView(this);
        loader.loadModules();
    }

    /**
     * The done page's result line, over the native card as over the module list: the size cleaned
     * (a Long), the apps handled or, for the organizer, the notifications (an Integer).
     */
    static void showResult(TextView resultView, int cardType, Object result) {
        Context context = resultView.getContext();
        // Example: 1048576L shows the size string Formatter gives for 1 MB, an Integer 3 shows 3
        // followed by the apps label, and zero, a negative value, null or any other type falls
        // back to the plain done line.
        if (result instanceof Long && (Long) result > 0) {
            resultView.setText(context.getString(R.string.done_result_size,
                    Formatter.formatFileSize(context, (Long) result)));
        } else if (result instanceof Integer && (Integer) result > 0) {
            // Only card type 6 reads the Integer as a notification count; any other card appends
            // the apps label to the number.
            resultView.setText(cardType == NOTI_ORGANIZER ? context.getString(R.string.noti_org_count, result)
                    : result + context.getString(R.string.apps_count));
        } else {
            resultView.setText(R.string.done_result);
        }
    }

    @Override
    public void showModuleList(List<ModuleBean> modules) {
        // The loader may answer after the page is closing; a finishing activity gets nothing
        // drawn.
        if (activity.isFinishing()) {
            return;
        }
        // Clearing first keeps a second delivery from doubling the rows.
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
