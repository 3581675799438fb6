/*
 * Fills a RecyclerView settings screen from SettingBean rows of two kinds: view type 1 shows a
 * section title, and type 2 shows a content row with a label, a switch, a divider and, for the
 * "about" row, the version name. Each switch mirrors a boolean that PrefsHelper stores under the
 * bean's module name. Toggling a switch writes that value back and logs rows turned off. For some
 * modules it also shows or hides the notification, updates the recommendation flag, or starts or
 * stops notification organizing. Tapping a row flips its switch and may open a child screen, a
 * named activity or a feedback page.
 */
package com.cc.setting;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.anxin.clean.expert.speed.R;
import com.b.common.manager.SettingBean;
import com.base.common.util.NotificationAccessUtils;
import com.base.common.util.NotificationSettingsUtils;
import com.b.common.util.VersionUtils;
import com.privitro.sdk.PriviTroSdk;
import com.vallelia.cleaner.SettingChildActivity;
import com.vallelia.cleaner.WebActivity;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;

import app.AppContextHolder;
import app.EventLogger;
import app.notifier.OrgNotification;
import app.notifydata.NotificationData;
import app.notifyorg.NotifyOrgManager;
import app.orglauncher.NotifyOrgLauncher;
import app.prefs.PrefsHelper;
import app.config.ConfigManager;
import app.notification.NotificationHelper;

import java.io.Serializable;
import java.util.List;

public class SettingAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Row models, held as given rather than copied; a null list makes getItemCount report zero.
     */
    private List<SettingBean> settingBeans;
    /**
     * Used for resource strings, permission checks, toasts and starting activities from the click
     * handlers.
     */
    private Context mContext;

    public SettingAdapter(Context context, List<SettingBean> list)
    {
        this.mContext = context;
        this.settingBeans = list;
    }

    @Override
    public int getItemCount()
    {
        return settingBeans == null ? 0 : settingBeans.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The bean's type selects the holder in onCreateViewHolder: 1 yields a title holder, and
        // any other value yields a content holder.
        return settingBeans.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position)
    {
        // The listeners below capture adapterPosition, so they act on the bean at the position this
        // holder was bound at.
        final int adapterPosition = viewHolder.getBindingAdapterPosition();
        int itemViewType = settingBeans.get(adapterPosition).getViewType();
        switch (itemViewType)
        {
            case 1:
                ((SettingTitleHolder) viewHolder).itemTitleTv.setText(settingBeans.get(adapterPosition).getTitle());
                break;
            case 2:
                SettingContentHolder settingContentHolder = (SettingContentHolder) viewHolder;
                settingContentHolder.itemContentTv.setText(settingBeans.get(adapterPosition).getItemTitle());
                settingContentHolder.switchView.setVisibility(settingBeans.get(adapterPosition).isIsVisable() ? View.VISIBLE : View.GONE);
                settingContentHolder.itemContentLine.setVisibility(settingBeans.get(adapterPosition).isShowLine() ? View.VISIBLE : View.GONE);
                // The previous listener is removed before the setChecked calls below, so restoring
                // state on a recycled holder does not fire another row's listener and overwrite
                // its preference or repeat its side effects.
                settingContentHolder.switchView.setOnCheckedChangeListener(null);
                if ("about".equals(settingBeans.get(adapterPosition).getModuleName())) {
                    settingContentHolder.tvVersionName.setText(mContext.getString(R.string.about_version_name, VersionUtils.getVersionName(mContext)));
                    settingContentHolder.tvVersionName.setVisibility(View.VISIBLE);
                } else {
                    settingContentHolder.tvVersionName.setVisibility(View.GONE);
                }
                // This row is shown on only when notification access is granted and the stored
                // value is on (off when nothing is stored).
                if ("notificationOrg".equals(settingBeans.get(adapterPosition).getModuleName())) {
                    if(NotificationAccessUtils.isGranted(mContext)){
                        settingContentHolder.switchView.setChecked(PrefsHelper.getBoolean(settingBeans.get(adapterPosition).getModuleName(), false));
                    }else{
                        settingContentHolder.switchView.setChecked(false);
                    }

                } else {
                    // Rows other than notificationOrg show on when nothing has been stored yet.
                    settingContentHolder.switchView.setChecked(PrefsHelper.getBoolean(settingBeans.get(adapterPosition).getModuleName(), true));
                }

                // For the two notification toggles, this overrides the value set above: the switch
                // is on only when the stored value is true (default true) and the app's
                // notifications are enabled.
                if ("switchToggle".equals(settingBeans.get(adapterPosition).getModuleName()) || "weatherToggle".equals(settingBeans.get(adapterPosition).getModuleName())) {
                    settingContentHolder.switchView.setChecked((!PrefsHelper.getBoolean(settingBeans.get(adapterPosition).getModuleName(), true) || !NotificationManagerCompat.from(mContext)
                            .areNotificationsEnabled()) ? false : true);
                }


                // A tap on the row flips the switch, which runs the checked-change listener
                // attached below. It then navigates by the first match among a child module list,
                // a target class name and the feedback module.
                settingContentHolder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        settingContentHolder.switchView.toggle();

                        if (settingBeans.get(adapterPosition).getChildModule() != null) {
                            Intent intent = new Intent(mContext, SettingChildActivity.class);
                            // The child module travels as a Serializable extra, so its runtime
                            // type must implement Serializable or the cast throws.
                            intent.putExtra("settingsBean", (Serializable) settingBeans.get(adapterPosition).getChildModule());
                            intent.putExtra("title", settingBeans.get(adapterPosition).getItemTitle());
                            mContext.startActivity(intent);
                        } else if (settingBeans.get(adapterPosition).getTargetClassName() != null) {
                            Intent intent = new Intent();
                            // The class name is resolved inside this app's own package; NEW_TASK
                            // allows the start from a non-activity context.
                            intent.setClassName(mContext.getPackageName(), settingBeans.get(adapterPosition).getTargetClassName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } else if ("feedback".equals(settingBeans.get(adapterPosition).getModuleName())) {
                            // Any failure while reading the feedback config or starting the page
                            // is swallowed, so the tap then does nothing further.
                            try {
                                Intent webIntent = new Intent(AppContextHolder.context, WebActivity.class);
                                String feedbackUrl = ConfigManager.INSTANCE.getConfig().getCommon().feedbackUrl;
                                // A null or empty configured URL falls back to the fixed form
                                // address.
                                if (TextUtils.isEmpty(feedbackUrl))
                                    webIntent.putExtra("webUrl", "https://shimo.im/forms/FEEDBACK_FORM_ID/fill");
                                else
                                    webIntent.putExtra("webUrl", feedbackUrl);
                                mContext.startActivity(webIntent);
                            } catch (Exception e) {

                            }
                        }
                    }
                });

                // The listener is attached after the checked state is restored, so it fires only
                // on user toggles or on the toggle made by the row click.
                settingContentHolder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        // Only switching a row off is logged, and only for beans with a non-empty
                        // log type. "NotiContent" rows use one event name and all others use
                        // another, with a parameter such as "NotiContent=" followed by the module
                        // name.
                        if (!isChecked && !TextUtils.isEmpty(settingBeans.get(adapterPosition)
                                .getLogType())) {
                            if ("NotiContent".equals(settingBeans.get(adapterPosition).getLogType())) {
                                EventLogger.logEvent("Settings_Notis_Closed", settingBeans.get(adapterPosition).getLogType() + "=" + settingBeans.get(adapterPosition).getModuleName());
                            } else {
                                EventLogger.logEvent("Settings_Func_Off", settingBeans.get(adapterPosition).getLogType() + "=" + settingBeans.get(adapterPosition).getModuleName());
                            }
                        }
                        // The new state is stored before any module-specific action, so the next
                        // bind reads it back.
                        PrefsHelper.setBoolean(settingBeans.get(adapterPosition).getModuleName(), isChecked);
                        // The module name must be non-null here, since a switch on a null String
                        // throws NullPointerException; names without a case only get the stored
                        // value.
                        switch (settingBeans.get(adapterPosition).getModuleName()) {
                            case "switchToggle":
                                EventLogger.logEvent("Sidebar_Settings_Toggle_Closed", "funcName+" + !isChecked);
                                if (!isChecked) {
                                    NotificationHelper.getInstance().hide();
                                } else {
                                    // Turning the toggle on while app notifications are blocked
                                    // leaves the stored value true but shows a toast and opens the
                                    // system notification settings. The switch binds as off until
                                    // notifications are enabled.
                                    if (NotificationManagerCompat.from(mContext)
                                            .areNotificationsEnabled()) {
                                        NotificationHelper.getInstance().show();
                                    } else {
                                        Toast.makeText(mContext, "为了更好的体验本产品，请您打开通知权限", Toast.LENGTH_SHORT).show();
                                        NotificationSettingsUtils.open(mContext, 126);
                                    }
                                }
                                break;
                            case "weatherToggle":
                                EventLogger.logEvent("Switch_Weather", "funcName+" + !isChecked);
                                if (!isChecked) {
                                    NotificationHelper.getInstance().hide();
                                } else {
                                    if (NotificationManagerCompat.from(mContext)
                                            .areNotificationsEnabled()) {
                                        NotificationHelper.getInstance().show();
                                    } else {
                                        Toast.makeText(mContext, "为了更好的体验本产品，请您打开通知权限", Toast.LENGTH_SHORT).show();
                                        NotificationSettingsUtils.open(mContext, 126);
                                    }
                                }
                                break;
                            // Hands the switch state to the SDK's personalised-recommendation
                            // setting.
                            case "recommend":
                                PriviTroSdk.updatePersonalRecommend(isChecked);
                                break;
                            case "notificationOrg":
                                if (!isChecked) {
                                    NotifyOrgManager.stop();
                                } else {
                                    // Turning this row on always opens NotifyOriActivity marked as
                                    // coming from settings, but it starts the organizer only if
                                    // notification access is already granted.
                                    if(NotificationAccessUtils.isGranted(mContext)){
                                        NotifyOrgLauncher.start(mContext);
                                    }
                                    Intent intent = new Intent(mContext, NotifyOriActivity.class);
                                    intent.putExtra("jumpFrom","setting");
                                    mContext.startActivity(intent);
                                }
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds an auto-cancelling notification on its own channel, with a fixed notification id and
     * data type, and shows it.
     */
    private void showBotherNotification() {
        OrgNotification.Builder builder = OrgNotification.builder(mContext.getApplicationContext());
        builder.channelId("notification_org_id_bother");
        builder.channelName("notification_org_name_bother");
        builder.notificationId(20001);
        builder.flags(Notification.FLAG_AUTO_CANCEL);
        OrgNotification notification = builder.build();
        NotificationData modelData = new NotificationData();
        modelData.setType(1003);
        notification.show(modelData);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup container, int viewType)
    {
        // Every view type other than 1 gets the content layout and holder.
        if (viewType != 1)
        {
            View contentView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_content, container, false);
            return new SettingContentHolder(contentView);
        }
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_title, container, false);
        return new SettingTitleHolder(view);
    }
}
