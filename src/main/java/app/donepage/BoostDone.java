/*
 * The done-page result of the boost feature; showResult logs it under Boost and shows its line.
 */
package app.donepage;

import android.content.Context;
import android.view.View;

import com.mf.mainfunctions.R;

public class BoostDone extends DonePage {

    public BoostDone(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view, Object arg, boolean fromUser) {
        showResult(view, "Boost", R.string.done_boost);
    }
}
