/*
 * onCreate reads the extras, sets up the toolbar and web view, and starts the first load. From
 * then on the WebViewClient drives the progress bar and error panel, and the retry button reloads
 * the same stored URL. Back moves through the web view's history before closing the screen. start
 * sets only ARG_URL and never the title extra, so pages opened through start are titled with the
 * app name.
 */
package com.syralia.cocacola.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.syralia.cocacola.R;
import com.syralia.cocacola.ui.BaseActivity;

/**
 * Shows the web page named by the "url" extra under a toolbar titled by the optional "pageTitle"
 * extra, with a retry panel for load failures; mail and phone links open their apps. WebEventActivity
 * without the contact view.
 */
public class WebActivity extends BaseActivity
{
    private static final String ARG_URL = "url";
    ProgressBar mProgress;
    WebView mWebView;
    View mErrorContainer;
    Button mRetry;
    Toolbar mToolbar;
    private String mURL;

    public static void start(Context context, String url) {
        final Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(ARG_URL, url);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back moves through pages visited inside the view first, and only closes the activity
        // from the first page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // Retry reloads this field too, so it always reloads the starting URL, not the page that
        // failed.
        mURL = getIntent().getStringExtra(ARG_URL);
        String title = getIntent().getStringExtra("pageTitle");

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without a title extra, as with start, the toolbar shows the app name.
        getSupportActionBar().setTitle(title != null ? title : getString(R.string.app_name));

        // Hides the error panel and shows the web view before reloading; onPageStarted then shows
        // the progress bar again.
        mRetry.setOnClickListener(v -> {
            showError(false);
            mWebView.loadUrl(mURL);
        });
        // Pages that use JavaScript or DOM storage need both settings.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto and tel links go to the mail and phone apps instead of loading.
                if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                    try {
                        // tel opens the dialer with the number filled in, without placing a call;
                        // mailto opens a mail composer through SENDTO.
                        startActivity(new Intent(url.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_SENDTO, Uri.parse(url)));
                    } catch (android.content.ActivityNotFoundException e) {
                        // No app takes the link; the page stays.
                    }
                    // Returning true marks the link as handled, so the web view does not try to
                    // load the mailto or tel URL itself.
                    return true;
                }
                // With a client set, the default returns false, so other links load inside this
                // view rather than in a browser.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift
                // as pages load.
                mProgress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any reported error replaces the page with the retry panel; if onPageFinished
                // runs afterwards, it only hides the progress bar.
                showError(true);
            }
        });
        mWebView.loadUrl(mURL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes at once without going through the history; the super
        // call still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The progress bar hides either way: an error ends the load, and a retry shows it again
     * through onPageStarted. The web view goes INVISIBLE and keeps its size, while a hidden error
     * panel goes GONE.
     */
    private void showError(boolean show) {
        mProgress.setVisibility(View.INVISIBLE);
        mWebView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mErrorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
