/*
 * Feeds a RecyclerView from a list of Baidu content and ad items, followed by one trailing
 * load-more footer row. Each bind of a normal row empties the row's container and builds a fresh
 * ItemBdView. It then registers the row, or just the ad's buttons, for the item's interaction
 * tracking, and adds the view to the row. Impression and click callbacks from the item drive
 * logging through EventLogger, Analytics and BaiduSdkReporter. The list comes from the caller
 * through setData, and the context is cast to Activity when a click is reported.
 */
package com.mf.mainfunctions.modules.baidufeed.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.privitro.sdk.AdUserConfigState;
import com.rallebex.lib.app_proxy.analytics.Analytics;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.baidufeed.view.ItemBdView;

import dl.ads.AdConfig;
import app.report.BaiduSdkReporter;
import app.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BdChannelAdapter extends RecyclerView.Adapter<BdChannelAdapter.ViewHolder> {

    /**
     * Text placed in the footer's TextView every time the footer is bound.
     */
    private static final String loadMoreText="努力加载中...";
    private static final int FOOT_TYPE=1;
    private static final int NORMAL_TYPE=2;
    private List<IBasicCPUData> data;
    private Context context;
    private ItemClickListener listener;
    public interface  ItemClickListener{

    }

    public BdChannelAdapter(Context context) {
        this.context = context;
    }

    /**
     * With null data the count is 1, so only the footer shows; with 20 items it is 21.
     */
    @Override
    public int getItemCount() {
        // one extra slot for the load-more footer
        int size=data==null?0:data.size();
        return size+1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so with 20 items position 20 is FOOT_TYPE and
        // positions 0 to 19 are NORMAL_TYPE.
        if(position==getItemCount()-1)
            return FOOT_TYPE;
        return NORMAL_TYPE;
    }

    /**
     * Requires data to be set and position to be inside the list, or the list removal throws.
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
        data.remove(position);
    }


    /**
     * Keeps the caller's list reference as is; callers must notify the adapter themselves after
     * changing it.
     */
    public void setData(List<IBasicCPUData> data) {
        this.data =data;
    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener=listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if(holder instanceof FootViewHolder){
            FootViewHolder footViewHolder=(FootViewHolder) holder;
            footViewHolder.loadMoreTextView.setText(loadMoreText);
        }else {
            // Normal positions are always below data.size(), because the footer takes the final
            // slot.
            IBasicCPUData cpuData = data.get(position);
            ((ViewGroup)holder.itemView).removeAllViews();
            // Recycled holders still carry the previous row's child view and click listener, so
            // both are cleared before the row is reused.
            holder.itemView.setOnClickListener(null);


            final ItemBdView itemBdView = new ItemBdView(context);
            if(itemBdView.getParent()!=null)
                ((ViewGroup)itemBdView.getParent()).removeView(itemBdView);
            List<View> clickViews = new ArrayList<>();
            // A download ad counts clicks only on ItemBdView's ad buttons when the user config is
            // button-click-only; every other case makes the whole row clickable.
            if (TextUtils.equals(cpuData.getType(), "ad") && cpuData.isNeedDownloadApp() && AdUserConfigState.isButtonClickOnly()) {
                clickViews.addAll(itemBdView.getAdClickedButton());
            } else {
                clickViews.add(holder.itemView);
            }
            // The row is the tracked container, and an empty second view list is passed.
            cpuData.registerViewForInteraction(holder.itemView, clickViews, new ArrayList<View>(), new IBasicCPUData.CpuNativeStatusCB() {
                @Override
                public void onAdStatusChanged(String type,int downloadStatus) {
                }

                @Override
                public void onNotifyPerformance(String type) {
                    // Impressions are logged only for items whose type is "ad", tagged with the
                    // current AdConfig source.
                    if(TextUtils.equals(type,"IMPRESSION")){
                        if (TextUtils.equals(cpuData.getType(), "ad")) {
                            EventLogger.log("APP_Ads_Show",
                                    "From="+AdConfig.getInstance().getSource(),
                                    "Come=Baidu_SDK");
                            HashMap reyunParam = new HashMap<>();
                            reyunParam.put("From",AdConfig.getInstance().getSource());
                            reyunParam.put("Come","Baidu_SDK");
                            Analytics.getInstance().reyunAdIdShow(reyunParam);
                            AdConfig.getInstance().getSource();
                        }
                    }else if(TextUtils.equals(type,"CLICK")){
                        if (TextUtils.equals(cpuData.getType(),"ad")) {
                            EventLogger.log("APP_Ads_Click", "From="+AdConfig.getInstance().getSource(),
                                    "Come=Baidu_SDK");
                            HashMap reyunParam = new HashMap<>();
                            reyunParam.put("From",AdConfig.getInstance().getSource());
                            reyunParam.put("Come","Baidu_SDK");
                            Analytics.getInstance().reyunAdIdClick(reyunParam);
                        }
                        // This cast throws if the adapter was built with a context that is not an
                        // Activity.
                        BaiduSdkReporter.reportClick((Activity) context, "Baidu_SDK");
                        BaiduSdkReporter.reportEvent("Content_Click",
                                "Baidu_SDK",
                                "Locker");
                    }
                }

                @Override
                public void onPermissionShow() {
                }

                @Override
                public void onPermissionClose() {
                }

                @Override
                public void onAdDownloadWindowShow() {
                }

                @Override
                public void onPrivacyLpClose() {
                }

                @Override
                public void onPrivacyClick() {
                }
            });
            itemBdView.setOnDisLikeClickListener(new ItemBdView.OnDislikeClickListener() {
                @Override
                public void onDislikeClick() {
                    // The holder's current binding position is read at click time, because the
                    // bound position can be stale after earlier removals.
                    cpuData.handleDislikeClick(itemBdView, holder.getBindingAdapterPosition());
                }
            });
            itemBdView.setItemData(cpuData);
            ((ViewGroup)holder.itemView).addView(itemBdView);
        }

    }

    @NonNull
    @Override
    public BdChannelAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than NORMAL_TYPE gets the footer layout.
        if(viewType==NORMAL_TYPE)
            return new BdChannelAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bd_channel,parent,false));
        return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.item_foot_view,parent,false));
    }

    private static class FootViewHolder extends ViewHolder{
        private  TextView loadMoreTextView;
        public FootViewHolder(View view){
            super(view);
            // Caches the load-more TextView once, so binding only has to set its text.
            loadMoreTextView=(TextView) view.findViewById(R.id.tv_load_more);
        }
    }

    /**
     * Binding casts itemView to ViewGroup, so the root of item_bd_channel must be a ViewGroup.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View view ) {
            super(view);
        }
    }




}
