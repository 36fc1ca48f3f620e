/*
 * Drives the two in-app web screens under Robolectric by calling the WebView's client callbacks
 * directly instead of loading real pages. Each test builds its screen from the same intent extras
 * the home screen passes, checks the toolbar title, runs the shared loadsAndRetries check, then
 * tries mail and phone links. noMailApp comes last in each test because it turns on Robolectric's
 * activity checking for the rest of the test. The event test also needs a signed-in user and a
 * stored nearest-store position before its screen is built.
 */
package com.syralia.cocacola.ui.home;

import static com.syralia.cocacola.AppTests.signIn;
import static com.syralia.cocacola.AppTests.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syralia.cocacola.AppTests;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.models.Branch;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.branch.BranchDetailActivity;
import com.syralia.cocacola.util.Constants;

import java.util.Collections;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's two web pages: loading, progress, the error panel and retry, mail and phone links (also with no mail app), the event page's location and a failed image. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Given as the url extra and also expected as the WebView's last loaded URL, so both uses must
     * stay the same string.
     */
    private static final String TERMS = "https://terms.backend.example/terms";

    /**
     * Built once for the whole class by AppTests.backend(), so both tests run against the same
     * backend rule.
     */
    @ClassRule
    public static final TestRule BACKEND = AppTests.backend();

    @Test
    public void termsPageLoadsRetriesAndHandsOnMailAndPhoneLinks() {
        // as Home's Terms item opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", TERMS)
                .putExtra("pageType", Constants.PAGE_TYPE.PAGE_TYPE_EXTERNAL).putExtra("pageTitle", "Terms and conditions");
        // setup() runs create, start, postCreate, resume and visible, so the WebView has already
        // been given the URL when the checks below run.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("Terms and conditions", page.getSupportActionBar().getTitle());
        loadsAndRetries(page, TERMS);

        WebView web = page.findViewById(R.id.webview);
        // The shadow returns the client the activity installed, so its callbacks can be invoked as
        // the WebView would invoke them.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // True means the client handled the link itself instead of letting the WebView navigate;
        // the intent it started is then read from the activity's shadow.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:info@backend.example"));
        Intent mail = shadowOf(page).getNextStartedActivity();
        // A plain mailto link on the terms page becomes ACTION_SENDTO carrying the same URI,
        // unlike the event page, which splits its link into ACTION_SEND extras.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:info@backend.example"), mail.getData());
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:02079460101"));
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:02079460101"), call.getData());
        // Called last, because from here on activity checking stays on.
        noMailApp(page, client, web);
    }

    @Test
    public void eventPageLoadsRetriesHandsOnLinksAndOpensTheNearestStore() throws Exception {
        // signed in, with the nearest store (Piccadilly, Manchester) as the main screen stored it
        signIn();
        // Coordinates are stored as strings; the location click later must resolve this position
        // to store 104 of the seed.
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        prefs.setNearestLocationLat("53.4808");
        prefs.setNearestLocationLng("-2.2426");

        // as Home's events card opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebEventActivity.class)
                .putExtra("url", Constants.CONST_EVENT).putExtra("pageTitle", "Functions");
        WebEventActivity page = Robolectric.buildActivity(WebEventActivity.class, intent).setup().get();
        assertEquals("Functions", page.getSupportActionBar().getTitle());
        loadsAndRetries(page, Constants.CONST_EVENT);

        WebView web = page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The query part carries cc and subject; the event page must split them into EXTRA_EMAIL,
        // EXTRA_CC and EXTRA_SUBJECT, so the address extra holds only the part before the query.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:events@backend.example?cc=manager@backend.example&subject=Booking"));
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"events@backend.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[]{"manager@backend.example"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        assertEquals("Booking", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:01614960104"));
        assertEquals(Uri.parse("tel:01614960104"), shadowOf(page).getNextStartedActivity().getData());

        // The store lookup finishes asynchronously, so waitFor polls with peek, which leaves the
        // intent queued for getNextStartedActivity.
        page.findViewById(R.id.event_location).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(BranchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(104, ((Branch) detail.getParcelableExtra("branch")).getStore());
        // Run after the location click, since enabling activity checking earlier could also affect
        // the detail screen's start.
        noMailApp(page, client, web);

        // an image on the page fails: the page stays
        client.onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://events.backend.example/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "not found"; }
        });
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.error_container).getVisibility());
    }

    /** With no mail app on the device, a mail link is taken and the page stays. */
    private static void noMailApp(AppCompatActivity page, WebViewClient client, WebView web) {
        // From here on, startActivity fails for an intent no registered activity resolves, so the
        // mail intent has nowhere to go.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:info@backend.example"));
        // Nothing was recorded as started: the client must absorb the failed start and still
        // report the link as handled.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    /** The page loads with progress shown; a failed load shows the error panel, and retry loads the page again. */
    private static void loadsAndRetries(AppCompatActivity page, String url) {
        WebView web = page.findViewById(R.id.webview);
        View progress = page.findViewById(R.id.web_progress);
        View error = page.findViewById(R.id.error_container);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // setup() has already loaded the page, so the WebView's last URL must be the one from the
        // intent.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The callbacks are invoked by hand so that the progress view's response to each one can
        // be checked in turn.
        client.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(web, url);
        // Hidden as INVISIBLE, not GONE; the assertion must match exactly.
        assertEquals(View.INVISIBLE, progress.getVisibility());

        // Loading another address first shows that retry reloads the intent's page rather than
        // whatever the WebView loaded last.
        web.loadUrl("https://elsewhere.backend.example/");
        // The four-argument overload reports a failed page load; it must show the error panel and
        // make the WebView INVISIBLE.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://elsewhere.backend.example/");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.INVISIBLE, web.getVisibility());
        // Retry must hide the panel as GONE, restore the WebView and load the intent's URL again,
        // which the last-loaded check confirms.
        page.findViewById(R.id.retry).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
