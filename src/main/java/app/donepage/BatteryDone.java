/*
 * The done-page result of the battery feature; showResult logs it under Battery and shows its
 * line.
 */
package app.donepage;

import android.content.Context;
import android.view.View;

import com.mf.mainfunctions.R;

public class BatteryDone extends DonePage {

    public BatteryDone(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view, Object arg, boolean fromUser) {
        showResult(view, "Battery", R.string.done_battery);
    }
}
