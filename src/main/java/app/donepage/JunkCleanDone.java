/*
 * The junk clean's done-page result; its events are logged under the name Clean, not under the
 * doneType's wording.
 */
package app.donepage;

import android.content.Context;
import android.view.View;

import com.mf.mainfunctions.R;

public class JunkCleanDone extends DonePage {

    public JunkCleanDone(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view, Object arg, boolean fromUser) {
        showResult(view, "Clean", R.string.done_junk_clean);
    }
}
