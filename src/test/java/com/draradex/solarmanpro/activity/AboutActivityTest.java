/*
 * Opens the About screen from the Mine tab with the cloud rule running and checks its version
 * text, its feedback row and its privacy row. PlantSession.next takes each following screen from
 * what the previous one started.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.fragment.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    @Test
    public void showsTheVersionFeedbackAndThePrivacyPage() {
        MineFragment mine = SettingActivityTest.mineTab();
        CloudRule.click(mine.getView().findViewById(R.id.lyAbout));
        AboutActivity about = PlantSession.next(mine.getActivity(), AboutActivity.class);
        assertEquals("1.0", about.tvVersion.getText().toString());

        // The feedback SDK's stand-in cannot open its screen; its message is shown (a plain toast).
        CloudRule.click(about.ly3);
        // Read through ShadowToast's own text rather than latestToast, which expects the toast's
        // view to be a TextView.
        assertEquals("Feedback is unavailable.", ShadowToast.getTextOfLatestToast());

        CloudRule.click(about.ly4);
        WebViewActivity web = PlantSession.next(about, WebViewActivity.class);
        assertEquals(about.getString(R.string.aboutactivity_24), web.tvTitle.getText().toString());
        // The title comes from a string resource, and the page is the last URL the WebView shadow
        // recorded as loaded.
        assertEquals("https://www.vendor.example/en/privacy.html", shadowOf(web.webView).getLastLoadedUrl());
    }
}
