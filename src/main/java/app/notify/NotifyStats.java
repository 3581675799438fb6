package app.notify;

import android.content.Context;

import com.d.database.db.ExpressDatabase;

import app.event.AppEvent;
import app.event.EventBus;
import app.state.AppState;

/**
 * The count of notifications the organizer keeps: into AppState.notifyCount, then event 509 tells
 * the home tab's badge.
 */
public class NotifyStats {
    private static final NotifyStats INSTANCE = new NotifyStats();

    public static NotifyStats getInstance() {
        return INSTANCE;
    }

    public void refresh(Context context) {
        AppState.notifyCount = ExpressDatabase.getInstance(context).getRecordDao().getDbCount();
        EventBus.post(new AppEvent(509));
    }
}
