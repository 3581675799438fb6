/*
 * Checks that the shop page loads its asset page into the shop WebView only once the pager shows
 * it, both when the home screen opens on that page and when the pager is moved there later.
 */
package com.vallelia.cleaner;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.anxin.clean.expert.speed.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {

    private static final String SHOP_URL = "file:///android_asset/web/shop.html";

    @Before
    public void loadAdConfig() {
        // The shop's address comes from the ad config that the app reads once started, as before home opens.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void shopTabLoadsItsPageWhenItIsTheFirstPage() {
        // The changeToTab extra makes the home screen open on page index 2, the shop.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("changeToTab", 2);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Runs work queued on the main looper before the WebView's last loaded URL is read.
        ShadowLooper.idleMainLooper();
        assertEquals(SHOP_URL, shadowOf((WebView) home.findViewById(R.id.web_shop)).getLastLoadedUrl());
        assertEquals("商城", ((TextView) home.findViewById(R.id.tv_shop_title)).getText().toString());
    }

    @Test
    public void shopTabLoadsItsPageOnlyOnceShown() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WebView web = home.findViewById(R.id.web_shop);
        // Built on the default page, the shop's WebView has loaded nothing yet, so the page is not
        // loaded along with the rest of the pager.
        assertNull(shadowOf(web).getLastLoadedUrl());
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(SHOP_URL, shadowOf(web).getLastLoadedUrl());
    }
}
