/*
 * The picture manager's done-page result; its events are logged under the name PicCompress.
 */
package app.donepage;

import android.content.Context;
import android.view.View;

import com.mf.mainfunctions.R;

public class PicManageDone extends DonePage {

    public PicManageDone(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view, Object arg, boolean fromUser) {
        showResult(view, "PicCompress", R.string.done_pic_manage);
    }
}
