/*
 * Checks which page WebActivity loads for the address in its webUrl extra: mapped policy addresses
 * are swapped for pages shipped in the assets, others load as given, and every page named in the
 * mapping array must exist.
 */
package com.vallelia.cleaner;

import android.content.Intent;
import android.webkit.WebView;

import com.anxin.clean.expert.speed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private String shownUrl(String webUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("webUrl", webUrl);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        // Robolectric's WebView shadow records the last URL passed to it, which is the page the
        // activity actually loaded.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void privacyAddressShowsTheShippedPage() throws Exception {
        assertEquals("file:///android_asset/web/privacy.html", shownUrl("https://policy.example/privacy/"));
        assertEquals("file:///android_asset/web/terms.html", shownUrl("http://policy.example/web/service/terms.html"));
        // every shipped page the mapping names is in the app
        for (String page : RuntimeEnvironment.getApplication().getResources()
                .getStringArray(R.array.web_shipped_pages)) {
            // Strips the asset URL prefix to get the asset path, so an entry ending in
            // web/privacy.html opens asset web/privacy.html; open throws for a missing file,
            // failing the test.
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets()
                    .open(page.substring("file:///android_asset/".length()))) {
                in.read();
            }
        }
    }

    @Test
    public void otherAddressIsShownAsGiven() {
        assertEquals("http://127.0.0.1:8080/feedback", shownUrl("http://127.0.0.1:8080/feedback"));
    }
}
