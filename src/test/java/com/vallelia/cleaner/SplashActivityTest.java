/*
 * Covers the splash start under Robolectric: the consent dialog on a first start, agreeing or
 * refusing, the links in its text, the splash ad on later starts, and going on to home or, for the
 * callback splash, to the screen its intent names. Some tests rebuild the ad config from its data
 * file with chosen placement code ids blanked by a regex, and every test ends by rebuilding it
 * from the unchanged file. Time is moved forward on the main looper, so ad show times and splash
 * delays pass without real waiting.
 */
package com.vallelia.cleaner;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anxin.clean.expert.speed.R;
import com.b.common.util.AnalyticsUtils;
import com.cc.dialog.WelcomeDialog;
import com.privitro.common.config.PriviTroConfig;
import com.privitro.utils.ConfigFileReader;

import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: consent on the first run, the splash ad (stand-in networks), then the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String AD_DATA_FILE = "ssq02.dat";

    @Before
    public void loadAdConfig() {
        // The ad SDK reads its data files 200 ms after the application started.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @After
    public void restoreAdConfig() {
        // Rereads the data file and loads it unchanged, undoing any ids a test blanked so the next
        // test sees the full config.
        useAdData(ConfigFileReader.readFile(RuntimeEnvironment.getApplication(), AD_DATA_FILE));
    }

    private static void useAdData(String json) {
        PriviTroConfig.initSSQ02AdsConfig(ConfigFileReader.parseMap(json));
    }

    /** The placements' code ids matching idPattern are made empty. */
    private static void emptyCodeIds(String idPattern) {
        String json = ConfigFileReader.readFile(RuntimeEnvironment.getApplication(), AD_DATA_FILE);
        // The pattern is a regular expression inside the quotes, and a match needs exactly one
        // space after the colon; "(9000028|9000030)" turns "id": "9000028" into "id": "" and
        // leaves 9000029 as it was, while text spaced differently is left alone without error.
        useAdData(json.replaceAll("\"id\": \"" + idPattern + "\"", "\"id\": \"\""));
    }

    private static SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void assertLeftForHome(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static int adViews(SplashActivity splash) {
        // Counts the children of the splash container; 1 means an ad view was put there, 0 that
        // none was.
        return ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount();
    }

    @Test
    public void firstStartAsksForConsentAndAgreeingShowsTheSplashAdThenHome() {
        AnalyticsUtils.rollback();
        SplashActivity splash = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WelcomeDialog);
        assertTrue(dialog.isShowing());
        // Two seconds with the dialog still up must not bring an ad, so the ad waits for the
        // answer.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, adViews(splash));

        dialog.findViewById(R.id.btn_double_agree).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(AnalyticsUtils.isEnabled());
        assertFalse(dialog.isShowing());
        assertEquals(1, adViews(splash));
        // After one second the ad is up and holds the splash: no next screen has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The plain ad ends itself after its show time and the splash goes on.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertLeftForHome(splash);
    }

    @Test
    public void disagreeingFinishesWithoutConsent() {
        AnalyticsUtils.rollback();
        SplashActivity splash = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        assertTrue(splash.isFinishing());
        assertFalse(AnalyticsUtils.isEnabled());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theConsentLinksOpenTheTermsAndThePrivacyPage() {
        AnalyticsUtils.rollback();
        SplashActivity splash = start();
        TextView desc = ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc);
        Spanned text = (Spanned) desc.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans promises no order, so the links are sorted by where they start in the text;
        // index 0 is then the first link and index 1 the second.
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        assertEquals("用户协议", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("隐私政策", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        links[0].onClick(desc);
        // getNextStartedActivity takes the intent off Robolectric's record, so reading it after
        // each click keeps the two intents apart.
        Intent terms = shadowOf(splash).getNextStartedActivity();
        links[1].onClick(desc);
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("http://docs.example/web/service/terms.html", terms.getStringExtra("webUrl"));
        assertEquals("https://privacy.example/policy/", privacy.getStringExtra("webUrl"));
    }

    @Test
    public void laterStartSkipsTheDialogAndShowsTheSplashAd() {
        AnalyticsUtils.onPrivacyAgreed();
        SplashActivity splash = start();
        // With consent already given no dialog is made; Robolectric's dialog record starts empty
        // in each test, so null means this start showed none.
        assertNull(ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, adViews(splash));

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertLeftForHome(splash);
    }

    @Test
    public void withoutAnyAdTheHomeScreenStillOpens() {
        AnalyticsUtils.onPrivacyAgreed();
        // "[0-9]+" blanks every numeric code id in the file.
        emptyCodeIds("[0-9]+");
        SplashActivity splash = start();
        // Only 100 ms are allowed, so with no ad at all the splash must move on at once rather
        // than wait for one.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals(0, adViews(splash));
        assertLeftForHome(splash);
    }

    @Test
    public void whenTheFirstLayerHasNoAdTheNextLayersAdIsShown() {
        AnalyticsUtils.onPrivacyAgreed();
        // The Splash placement's layers: tt_s 9000028, ks_se_2 9000029, tx_se 9000030. Only the
        // KS source (layer 1) is left, so no unshown ad stays cached.
        emptyCodeIds("(9000028|9000030)");
        SplashActivity splash = start();
        // Two seconds give the remaining later layer time to fill after the earlier ones were
        // blanked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, adViews(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The KS splash counts down and reports its end through the listener AdLoader gave it.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertLeftForHome(splash);
    }

    @Test
    public void theCallbackSplashGoesOnToTheScreenOfItsAction() {
        AnalyticsUtils.onPrivacyAgreed();
        emptyCodeIds("[0-9]+");
        // The nextAction value picks the screen opened after the splash; here it leads to
        // JunkCleanActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallBackSplashActivity.class)
                .putExtra("nextAction", "notification_checker_clean");
        CallBackSplashActivity splash = Robolectric.buildActivity(CallBackSplashActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(JunkCleanActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
