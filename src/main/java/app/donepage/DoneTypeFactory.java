/*
 * Maps the doneType string a finished feature passes on to the DonePage subclass that plays its
 * result, creating a new instance on each call.
 */
package app.donepage;

import android.content.Context;

/**
 * The done page of a doneType extra; null for an unknown type.
 */
public class DoneTypeFactory {

    public static DonePage create(Context context, String doneType) {
        // A switch on a String throws NullPointerException for a null doneType instead of reaching
        // default, so callers must pass a non-null value.
        switch (doneType) {
            case "doneJunkClean":
                return new JunkCleanDone(context);
            case "doneBoost":
                return new BoostDone(context);
            case "doneBattery":
                return new BatteryDone(context);
            case "doneCpuCool":
                return new CpuCoolDone(context);
            case "doneNotiOrganizer":
                return new NotiOrganizerDone(context);
            // Both WeChat junk spellings lead to the same page, so either extra value works.
            case "doneWxJunkClean":
            case "doneWxJunk":
                return new WeChatJunkDone(context);
            case "donePicManage":
                return new PicManageDone(context);
            case "doneVirusCheck":
                return new VirusCheckDone(context);
            case "doneApkClean":
                return new ApkCleanDone(context);
            case "doneWifiCheck":
                return new WifiCheckDone(context);
            case "doneWifiSpeed":
                return new WifiSpeedDone(context);
            case "doneWifiConnect":
                return new WifiConnectDone(context);
            default:
                return null;
        }
    }
}
