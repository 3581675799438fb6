package app.report;

import app.EventLogger;

/**
 * Shows of the done page's animation and of its content after it, for the WeChat and junk cleans.
 */
public class DoneViewReporter {

    public static void reportWxAnimShow() {
        EventLogger.log("DonePage_Anim_Show", "Func=WeChat");
    }

    public static void reportWxTempAnimShow() {
        EventLogger.log("DonePage_Anim_Show", "Func=WeChatTemp");
    }

    public static void reportJunkAnimShow() {
        EventLogger.log("DonePage_Anim_Show", "Func=Junk");
    }

    public static void reportWxViewShow() {
        EventLogger.log("DonePage_View_Show", "Func=WeChat");
    }

    public static void reportWxTempViewShow() {
        EventLogger.log("DonePage_View_Show", "Func=WeChatTemp");
    }

    public static void reportJunkViewShow() {
        EventLogger.log("DonePage_View_Show", "Func=Junk");
    }
}
