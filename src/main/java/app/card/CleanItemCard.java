package app.card;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.anxin.clean.expert.speed.R;
import com.b.common.util.FileSizeUtils;

/**
 * One clean card of the home tab: an item_home_clean_card under getViewId() in the tab's view.
 * A click on it opens the card's screen. Its scan callbacks reach the card from other classes,
 * hence the public members.
 */
public abstract class CleanItemCard {
    public final Context context;
    public final Fragment fragment;
    /**
     * Scan callbacks come on a worker thread; they post view changes here.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile boolean scanning;
    public final View itemView;
    public final TextView descView;
    public final TextView statusView;

    public CleanItemCard(View root, Fragment f) {
        context = root.getContext();
        fragment = f;
        itemView = root.findViewById(getViewId());
        ImageView iconView = itemView.findViewById(R.id.iv_card_icon);
        iconView.setImageResource(getIconRes());
        TextView titleView = itemView.findViewById(R.id.tv_card_title);
        titleView.setText(getTitle());
        descView = itemView.findViewById(R.id.tv_card_desc);
        descView.setText(getDescription());
        statusView = itemView.findViewById(R.id.tv_card_status);
        TextView buttonView = itemView.findViewById(R.id.tv_card_button);
        buttonView.setText(getButtonText());
        itemView.setOnClickListener(v -> onItemClick());
        buttonView.setOnClickListener(v -> onItemClick());
    }

    /**
     * Shows the card as scanning; subclasses then start their scan.
     */
    public void refresh() {
        descView.setText(getDescription());
        statusView.setText(R.string.card_scanning);
    }

    public void updateSize(long size) {
        statusView.setText(FileSizeUtils.formatSize(context, size));
    }

    public void onScanFinished(long size) {
        if (size > 0) {
            updateSize(size);
        } else {
            statusView.setText(R.string.card_nothing_found);
        }
    }

    public void setVisible(boolean visible) {
        itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected abstract void onItemClick();

    protected abstract String getTitle();

    protected abstract String getDescription();

    protected abstract int getIconRes();

    protected abstract int getViewId();

    protected String getButtonText() {
        return context.getString(R.string.card_button_clean);
    }
}
