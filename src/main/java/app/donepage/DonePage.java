package app.donepage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mf.mainfunctions.R;

import app.EventLogger;

/**
 * The result animation of one feature on the done page, played in the view the page picks.
 */
public abstract class DonePage {
    protected final Context context;

    public DonePage(Context context) {
        this.context = context;
    }

    public void show(View view, boolean fromUser) {
        if (view != null) {
            bindView(view, null, fromUser);
        }
    }

    protected abstract void bindView(View view, Object arg, boolean fromUser);

    /**
     * The plain result view: the icon scales in under the feature's result line.
     */
    protected void showResult(View view, String func, int descRes) {
        view.setVisibility(View.VISIBLE);
        EventLogger.log("DonePage_" + func + "_Started");
        EventLogger.log("DonePage_Started", "Func=" + func);
        ((TextView) view.findViewById(R.id.cleaning_middle_desc)).setText(descRes);
        View icon = view.findViewById(R.id.cleaning_middle_pic);
        icon.setScaleX(0);
        icon.setScaleY(0);
        icon.animate().scaleX(1).scaleY(1).setDuration(500).start();
    }
}
