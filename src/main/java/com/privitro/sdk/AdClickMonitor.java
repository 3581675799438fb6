/*
 * Detects rapid repeated clicks on one ad item and reports them as a penalty. recordClick keeps
 * the last item name, its last click time and a running count in static fields, so every caller
 * shares them. When the count for one item reaches the configured upper limit within the
 * configured interval, recordClick calls reportPenalty, which forwards the event to onClickPenalty
 * on getMagicConfig(). Clicks are ignored while config or the magic config is null.
 */
package com.privitro.sdk;

import android.os.SystemClock;
import android.text.TextUtils;

import com.privitro.common.config.AdClickMonitoringControlConfig;

import java.util.HashSet;

public class AdClickMonitor {
    private static long lastClickTime = 0;
    private static String lastItem = null;
    private static int clickCount = 0;
    /**
     * Assigned from outside this class; while it is null, recordClick returns before touching any
     * state.
     */
    public static AdClickMonitoringControlConfig config=null;
    public static void recordClick(String itemName,String placement,String chanceValue) {

        if (PriviTroSdk.getMagicConfig()==null)
            return;

        if(config==null)return;


        HashSet<String>  itemList= config.getItemList();
        // Only items in the configured list are counted. A disabled config, a limit of zero or
        // less, or an empty or missing list also returns early, so an unlisted click never resets
        // the current run of a listed item.
        if(!config.isEnable()||config.getClickUpperLimit()<=0||itemList==null||itemList.size()<=0||!itemList.contains( itemName))return;
        long currentTime = SystemClock.elapsedRealtime();
        if (TextUtils.equals(itemName, lastItem)) {
            // 与上一次点击的广告项相同
            if (currentTime - lastClickTime <= config.getTimeInterval()) {
                // 在配置的时间间隔内，则增加点击次数
                clickCount++;
                lastClickTime = currentTime;
                // The test is equality, so a run reports once: a fourth quick click makes the
                // count 4 and reports nothing.
                if (clickCount == config.getClickUpperLimit()) {
                    // 点击次数达到配置的上限，则触发异常提醒逻辑
                    reportPenalty(itemName,placement,chanceValue,config.getClickUpperLimit(),config.getPenaltyType()  );
                }
            }else{
                // A slow repeat of the same item starts a new run that counts this click as the
                // first.
                clickCount = 1;
                lastClickTime = currentTime;
            }
        } else {
            // 与上一次点击的广告项不同，则重置计数器和最后点击时间
            clickCount = 1;
            lastClickTime = currentTime;

            lastItem = itemName;
        }



    }
    public static void reportPenalty(String itemName,String placement,String chanceValue,int clickCount,int penaltyType) {
        // 触发异常提醒逻辑
        if (PriviTroSdk.getMagicConfig()==null)
            return;
        PriviTroSdk.getMagicConfig().onClickPenalty(itemName,placement,chanceValue,clickCount,penaltyType);

    }
}
