/*
 * The notification organizer's done-page result; showResult logs it under NotiOrganizer and shows
 * its line.
 */
package app.donepage;

import android.content.Context;
import android.view.View;

import com.mf.mainfunctions.R;

public class NotiOrganizerDone extends DonePage {

    public NotiOrganizerDone(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view, Object arg, boolean fromUser) {
        showResult(view, "NotiOrganizer", R.string.done_noti_organizer);
    }
}
