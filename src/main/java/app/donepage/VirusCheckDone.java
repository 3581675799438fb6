/*
 * The virus check's done-page result; its events are logged under the name AntiVirus.
 */
package app.donepage;

import android.content.Context;
import android.view.View;

import com.mf.mainfunctions.R;

public class VirusCheckDone extends DonePage {

    public VirusCheckDone(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view, Object arg, boolean fromUser) {
        showResult(view, "AntiVirus", R.string.done_virus_check);
    }
}
