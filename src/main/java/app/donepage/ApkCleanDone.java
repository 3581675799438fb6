/*
 * The done-page result of the APK clean, played by DonePage.showResult and logged under the name
 * Apk.
 */
package app.donepage;

import android.content.Context;
import android.view.View;

import com.mf.mainfunctions.R;

public class ApkCleanDone extends DonePage {

    public ApkCleanDone(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view, Object arg, boolean fromUser) {
        showResult(view, "Apk", R.string.done_apk_clean);
    }
}
