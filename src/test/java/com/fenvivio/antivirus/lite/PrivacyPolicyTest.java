/*
 * Opens the third main tab and taps its privacy row. It then builds PrivacyPolicy from the intent
 * that was started, checks the loaded address and the loading dialog, and checks that the toolbar
 * arrow closes the screen.
 */
package com.fenvivio.antivirus.lite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.fenvivio.antivirus.lite.ActivitiesAndFragments.MainActivity;
import com.fenvivio.antivirus.lite.ActivitiesAndFragments.PrivacyPolicy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PrivacyPolicyTest extends AppTest {
    @Test
    public void aboutTabOpensThePolicyWhichLoadsItsAddress() {
        MainActivity main = openTab(2);
        main.findViewById(R.id.privacy_row).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();

        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, opened).setup().get();
        WebView web = (WebView) policy.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is passed as the message, so a failure shows the actual address.
        assertTrue(url, url.startsWith("https://web.facebook.com/permalink.php?"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Robolectric's WebView loads nothing, so onPageFinished is called by hand to check that
        // it dismisses the dialog.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        clickArrow((Toolbar) policy.findViewById(R.id.toolbar));
        assertTrue(policy.isFinishing());
    }
}
