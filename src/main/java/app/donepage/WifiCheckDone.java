/*
 * The Wi-Fi check's done-page result; showResult logs it under WifiCheck and shows its line.
 */
package app.donepage;

import android.content.Context;
import android.view.View;

import com.mf.mainfunctions.R;

public class WifiCheckDone extends DonePage {

    public WifiCheckDone(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view, Object arg, boolean fromUser) {
        showResult(view, "WifiCheck", R.string.done_wifi_check);
    }
}
